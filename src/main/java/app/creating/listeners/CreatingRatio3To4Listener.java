/*
 * Handles a tap on the 3:4 ratio button. It logs a ratio-click analytics event, stores "3:4" on
 * the creating fragment, and leaves only the 3:4 button selected among the five ratio buttons it
 * holds. The five ImageView references should be the same ones the other ratio listeners receive,
 * so that after any tap exactly one button shows as selected.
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

/** 设置比例按钮监听：比例3:4 */
public final class CreatingRatio3To4Listener implements View.OnClickListener {
  public final CreatingFragment fragment;
  public final ImageView ratio169Button;
  public final ImageView ratio11Button;
  public final ImageView ratio916Button;
  public final ImageView ratio34Button;
  public final ImageView ratio43Button;

  public CreatingRatio3To4Listener(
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
      // The analytics property uses the underscore form 3_4, while the fragment field below gets
      // the colon form 3:4.
      JSONObject properties = new JSONObject().put("ratio", "3_4");
      Intrinsics.checkNotNullExpressionValue(properties, "JSONObject().put(\"ratio\", \"3_4\")");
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
      // This line is reached even when tracking throws a JSONException, because that exception is
      // caught and printed above. The ratio is applied whether or not the event was recorded.
      fragment.ratio = "3:4";
      ratio169Button.setSelected(false);
      ratio11Button.setSelected(false);
      ratio916Button.setSelected(false);
      ratio34Button.setSelected(true);
      ratio43Button.setSelected(false);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    } catch (Throwable thrown) {
      // Any other failure, checked or not, is rethrown as the same object. sneakyThrow never
      // returns, so throwing its declared RuntimeException result only lets Java treat this as the
      // end of the handler.
      throw sneakyThrow(thrown);
    }
  }

  /** 不声明受检异常地重新抛出 */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
