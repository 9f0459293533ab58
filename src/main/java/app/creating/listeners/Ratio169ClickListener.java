/*
 * Selects the 16:9 output ratio. It sends a "HomePage_ratio_click" event whose ratio property is
 * "16_9", stores "16:9" in the fragment's ratio field, and marks the wide view as selected while
 * clearing the other four. It matches the other ratio listeners in everything but the values and
 * the view it selects.
 */
package app.creating.listeners;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ratio169ClickListener implements View.OnClickListener {
    public final CreatingFragment fragment;
    public final ImageView landscapeRatioView;
    public final ImageView portraitRatioView;
    public final ImageView squareRatioView;
    public final ImageView tallRatioView;
    public final ImageView wideRatioView;

    /**
     * The argument order fixes which view is which: first square, second wide, third tall, fourth
     * portrait, fifth landscape. Passing them in another order selects the wrong button.
     */
    public Ratio169ClickListener(CreatingFragment creatingFragment, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.fragment = creatingFragment;
        this.squareRatioView = imageView;
        this.wideRatioView = imageView2;
        this.tallRatioView = imageView3;
        this.portraitRatioView = imageView4;
        this.landscapeRatioView = imageView5;
    }

    @Override
    public final void onClick(View view) {
        // A JSONException is caught and printed, so the lines after the try still store the ratio
        // and update the selection.
        try {
            JSONObject properties = new JSONObject().put("ratio", "16_9");
            SensorsDataAPI.sharedInstance().track("HomePage_ratio_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored value uses a colon ("16:9"), while the event property above uses an
        // underscore ("16_9").
        this.fragment.ratio = "16:9";
        this.squareRatioView.setSelected(false);
        // Only the second constructor argument is set to selected. Every other view is cleared
        // explicitly, whatever was selected before.
        this.wideRatioView.setSelected(true);
        this.tallRatioView.setSelected(false);
        this.portraitRatioView.setSelected(false);
        this.landscapeRatioView.setSelected(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
