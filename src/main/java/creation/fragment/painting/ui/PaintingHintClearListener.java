/*
 * When tapped, this listener empties the hint of the given text input and then reports the view
 * click to the analytics helper.
 */
package creation.fragment.painting.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 点击后清空HINT
 */
public final class PaintingHintClearListener implements View.OnClickListener {
  public final TextInputEditText editText;

  public PaintingHintClearListener(final TextInputEditText editText) {
    this.editText = editText;
  }

  @Override
  public final void onClick(final View view) {
    Intrinsics.checkNotNullParameter(editText, "$this_apply");
    // Only the hint is removed. Any text the user has already typed stays in place.
    editText.setHint("");
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
