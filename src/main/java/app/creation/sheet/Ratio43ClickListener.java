/*
 * Selects the 4:3 aspect ratio. It resets ratio selection, logs a ratio click, marks iconFour
 * selected and writes "4:3" to both the fragment's aspectRatio and paintConfig.
 */
package app.creation.sheet;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

import java.util.Objects;

import app.databinding.RecyclerPanelBinding;

import org.json.JSONException;

public final class Ratio43ClickListener implements View.OnClickListener {
    public final StickPaintEditFragment fragment;

    public Ratio43ClickListener(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        var fragment = this.fragment;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        // Called before iconFour is selected, so the new choice is applied after whatever this
        // resets.
        fragment.setRatioSelected(false);
        try {
            // lets the JSONException catch compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_ratio_click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerPanelBinding containerBinding = fragment.containerBinding;
        // A null containerBinding or iconFour throws NullPointerException here, before the icon is
        // touched.
        Objects.requireNonNull(containerBinding != null ? containerBinding.iconFour : null);
        containerBinding.iconFour.setSelected(true);
        // Kept in step with paintConfig's ratio; the next-step and paint-edit listeners read
        // aspectRatio.
        fragment.aspectRatio = "4:3";
        fragment.paintConfig.setRatio("4:3");
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
