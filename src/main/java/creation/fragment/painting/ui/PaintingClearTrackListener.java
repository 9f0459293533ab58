/*
 * Handles a tap on the clear button. It logs the inpaint clear-click event, empties the fragment's
 * prompt input, and then reports the view click. Its behaviour matches PaintingClearClickListener
 * step for step.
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
public final class PaintingClearTrackListener implements View.OnClickListener {
  public final PaintingFragment fragment;

  public PaintingClearTrackListener(final PaintingFragment fragment) {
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
    // The prompt field is looked up on each click, not captured. If it is null, nothing is cleared
    // and the tap is still tracked.
    EditText input = fragment.promptInput;
    if (input != null) {
      input.setText("");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
