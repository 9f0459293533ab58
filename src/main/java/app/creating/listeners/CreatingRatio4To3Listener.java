/*
 * Handles a tap on the 4:3 ratio button. It records a ratio-click analytics event, writes "4:3" to
 * the creating fragment, and selects only the 4:3 button among the five ratio buttons passed in.
 * All five buttons are updated on every tap, so whichever ratio was selected before is turned off
 * no matter which it was.
 */
package app.creating.listeners;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/** 设置比例按钮监听：比例4:3 */
public final class CreatingRatio4To3Listener implements View.OnClickListener {
  public final CreatingFragment fragment;
  public final ImageView ratio169Button;
  public final ImageView ratio11Button;
  public final ImageView ratio916Button;
  public final ImageView ratio34Button;
  public final ImageView ratio43Button;

  public CreatingRatio4To3Listener(
      final CreatingFragment fragment,
      final ImageView ratio169Button,
      final ImageView ratio11Button,
      final ImageView ratio916Button,
      final ImageView ratio34Button,
      final ImageView ratio43Button) {
    this.fragment = fragment;
    this.ratio169Button = ratio169Button;
    this.ratio11Button = ratio11Button;
    this.ratio916Button = ratio916Button;
    this.ratio34Button = ratio34Button;
    this.ratio43Button = ratio43Button;
  }

  @Override
  public final void onClick(final View view) {
    try {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // The event carries 4_3 with an underscore, while the fragment field is given 4:3 with a
      // colon. Keep both forms in step when adding a ratio.
      JSONObject properties = new JSONObject().put("ratio", "4_3");
      Intrinsics.checkNotNullExpressionValue(properties, "JSONObject().put(\"ratio\", \"4_3\")");
      Intrinsics.checkNotNullParameter("HomePage_ratio_click", "eventName");
      Intrinsics.checkNotNullParameter(properties, "properties");
      try {
        // 仅为让下面的 JSONException 处理能够编译，永不执行
        if (false) {
          throw (JSONException) null;
        }
        SensorsDataAPI.sharedInstance().track("HomePage_ratio_click", properties);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // A JSONException from tracking is only printed, so this state change still happens if the
      // event fails.
      fragment.ratio = "4:3";
      ratio169Button.setSelected(false);
      ratio11Button.setSelected(false);
      ratio916Button.setSelected(false);
      ratio34Button.setSelected(false);
      ratio43Button.setSelected(true);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    } catch (Throwable thrown) {
      // Throwables are rethrown unchanged rather than wrapped. sneakyThrow does not return, and
      // the throw here just ends the method for Java's control-flow rules.
      throw sneakyThrow(thrown);
    }
  }

  /** 不声明受检异常地重新抛出 */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
