/*
 * Moves from the stick-figure edit sheet to the paint editor. It logs a next-click event and packs
 * the fragment's aspect ratio and selected theme into a PaintThemeData with an empty image path.
 * It then opens the editor for result with request code 1 and launches the fragment's
 * HideSheetCoroutine. Navigation is issued before the hide coroutine starts.
 */
package app.creation.sheet;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;
import com.cydalin.process.bean.PaintThemeData;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONException;

import app.log.Logger;

public final class NextStepClickListener implements View.OnClickListener {
    public final StickPaintEditFragment fragment;

    public NextStepClickListener(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        var fragment = this.fragment;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        try {
            // lets the JSONException catch compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_next_click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared on every tap, before the null check below can throw.
        fragment.themeListLoaded = false;
        String aspectRatio = fragment.aspectRatio;
        var selectedTheme = fragment.selectedTheme;
        // A missing theme throws NullPointerException here, after the analytics event and the flag
        // reset have already run.
        Objects.requireNonNull(selectedTheme);
        var data = new PaintThemeData("", aspectRatio, selectedTheme);
        var selectedTheme1 = fragment.selectedTheme;
        Objects.requireNonNull(selectedTheme1);
        Logger.i("StickPaintEditFragment", "next Theme Index:" + selectedTheme1.getResId());
        // mantraList is cast to a raw ArrayList because the extra takes one; any other List type
        // would throw ClassCastException.
        ARouter.getInstance().build("/paint/PaintEditActivity").withParcelable("paint_theme_data", data).withParcelableArrayList("mantra_list_data", (ArrayList) fragment.mantraList).navigation(fragment.requireActivity(), 1);
        // The coroutine runs in the fragment's lifecycle scope, so it is canceled if that
        // lifecycle is destroyed before it finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new StickPaintEditFragment.HideSheetCoroutine(fragment).invoke(continuation));
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
