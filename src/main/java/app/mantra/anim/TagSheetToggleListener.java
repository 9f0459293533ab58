/*
 * Expands or collapses the tag sheet on tap by flipping the activity's allowMultiSelect flag. When
 * the flag becomes true, the icon points up, the sheet is made visible, it animates from its
 * current height to expandedHeight and the expand switch is set. Otherwise the icon points down
 * and the sheet animates to collapsedHeight. Alongside this, a float animation moves a percent
 * between 0 and 0.42985076 through GuidelinePercentListener, and a fold or unfold analytics event
 * is sent.
 */
package app.mantra.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.R;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;

import app.databinding.MantraContentBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import org.json.JSONException;

public final class TagSheetToggleListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;
    /**
     * The height the sheet animates to when collapsing.
     */
    public final int collapsedHeight;
    /**
     * The height the sheet animates to when expanding.
     */
    public final int expandedHeight;
    public final MantraContentBinding binding;

    /**
     * Takes the expanded height before the collapsed one, so swapping the arguments would reverse
     * the two animations.
     */
    public TagSheetToggleListener(MantraGeneratorActivity mantraGeneratorActivity, MantraContentBinding mantraContentBinding, int expandedHeight, int collapsedHeight) {
        this.activity = mantraGeneratorActivity;
        this.binding = mantraContentBinding;
        this.expandedHeight = expandedHeight;
        this.collapsedHeight = collapsedHeight;
    }

    @Override
    public final void onClick(View view) {
        Pair pair;
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        MantraContentBinding mantraContentBinding = this.binding;
        int expanded = this.expandedHeight;
        int collapsed = this.collapsedHeight;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
        Intrinsics.checkNotNullParameter(mantraContentBinding, "$this_apply");
        String str;
        // ^= true flips the flag and the branch follows the new value, so successive taps
        // alternate between expanding and collapsing.
        if (mantraGeneratorActivity.allowMultiSelect ^= true) {
            ValueAnimator ofInt;
            mantraContentBinding.tagSheetToggle.setImageResource(R.drawable.mantra_toggle_up);
            View sheetView = mantraContentBinding.tagSheetView;
            Intrinsics.checkNotNullExpressionValue(sheetView, "clTagSheetView");
            Intrinsics.checkNotNullParameter(sheetView, "v");
            int height = sheetView.getHeight();
            // Visibility is set before animating so the sheet can be seen growing from its current
            // height. The collapse branch does not change visibility here.
            sheetView.setVisibility(View.VISIBLE);

            ofInt = ValueAnimator.ofInt(height, expanded);
            ofInt.addUpdateListener(new ViewHeightListener(sheetView, expanded, mantraGeneratorActivity));

            ofInt.setInterpolator(new DecelerateInterpolator());
            ofInt.setDuration(200);
            ofInt.start();
            mantraGeneratorActivity.getContentBinding().tagSheet.setExpandSwitch(true);
            str = "TextGeneratePage_inputBox_unfold";
        } else {
            mantraContentBinding.tagSheetToggle.setImageResource(R.drawable.mantra_toggle_down);
            View sheetView = mantraContentBinding.tagSheetView;
            Intrinsics.checkNotNullExpressionValue(sheetView, "clTagSheetView");
            Intrinsics.checkNotNullParameter(sheetView, "v");
            // Animates from the sheet's current height down to collapsed over 200 ms.
            ValueAnimator animator = ValueAnimator.ofInt(sheetView.getHeight(), collapsed);

            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ViewHeightTagListener(sheetView, collapsed, mantraGeneratorActivity));


            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200);
            animator.start();
            mantraGeneratorActivity.getContentBinding().tagSheet.setExpandSwitch(false);
            str = "TextGeneratePage_inputBox_fold";
        }
        Float zero = Float.valueOf(0.0f);
        // condition is true after a collapse, so the float runs from 0.42985076 to 0. After an
        // expand it runs from 0 to 0.42985076.
        boolean condition = !mantraGeneratorActivity.allowMultiSelect;
        Float percent = 0.42985076f;
        if (condition) {
            pair = new Pair(percent, zero);
        } else {
            pair = new Pair(zero, percent);
        }
        // component1 and component2 are the start and end values. Both animations last 200 ms, so
        // they run side by side.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(((Number) pair.component1()).floatValue(), ((Number) pair.component2()).floatValue());
        ofFloat.setDuration(200);
        ofFloat.addUpdateListener(new GuidelinePercentListener(mantraGeneratorActivity));
        ofFloat.start();
        try {
            Intrinsics.checkNotNullParameter(str, "eventName");
            // lets the checked JSONException be caught
            if (false) {
                throw (JSONException) null;
            }
            // str is the unfold event after expanding and the fold event after collapsing.
            SensorsDataAPI.sharedInstance().track(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
