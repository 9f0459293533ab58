/*
 * Clears the painting prompt field when the clear button is tapped, after first logging a
 * clear-click analytics event that has no properties. The view click is reported to analytics
 * last.
 */
package creation.fragment.painting.ui;

import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/**
 * 清除输入框按钮监听，同时埋点
 */
public final class PaintingClearClickListener implements View.OnClickListener {
  public final PaintingFragment fragment;

  public PaintingClearClickListener(final PaintingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter("InpaintPage_clear_click", "eventName");
    try {
      // 仅为让下面的 JSONException 处理能够编译，永不执行
      if (false) {
        throw (JSONException) null;
      }
      SensorsDataAPI.sharedInstance().track("InpaintPage_clear_click");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The field is read from the fragment at click time, so it may be null. In that case the text
    // is left alone, but both analytics calls still run.
    EditText input = fragment.promptInput;
    if (input != null) {
      input.setText("");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
