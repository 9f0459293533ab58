/*
 * A LiveData observer that makes the fragment's progress label visible. It sets the label to the
 * progress string resource, followed by two spaces and the progress as a whole number.
 */
package creation.fragment.painting.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import com.cydalin.aigc.R;

/**
 * 进度回调：显示并更新进度文字
 */
public final class PaintingProgressObserver implements Observer<Object> {
  public final PaintingFragment fragment;

  public PaintingProgressObserver(final PaintingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object double1) {
    // The value must be a non-null Double, because both the cast and the later doubleValue call
    // rely on it.
    Double progress = (Double) double1;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    TextView progressView = fragment.progressTextView;
    // The label may be null, for example before the fragment's views are set. Each step checks it
    // separately, and if it is null nothing is shown.
    if (progressView != null) {
      progressView.setVisibility(View.VISIBLE);
    }
    TextView label = fragment.progressTextView;
    if (label != null) {
      String text = String.format(fragment.getResources().getString(R.string.aigc_progress) + "  %d",
          Arrays.copyOf(new Object[] {Integer.valueOf((int) progress.doubleValue())}, 1));
      Intrinsics.checkNotNullExpressionValue(text, "format(this, *args)");
      label.setText(text);
    }
  }
}
