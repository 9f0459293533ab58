/*
 * Opens the paint editor for the selected theme together with the fragment's imagePath and aspect
 * ratio. Before that, any non-empty text from paintConfig is copied into the theme's prompt.
 * Unlike NextStepClickListener, it sends the real image path and does not hide the sheet.
 */
package app.creation.sheet;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;
import com.cydalin.process.bean.ICPaint;
import com.cydalin.process.bean.PaintThemeData;

import java.util.ArrayList;
import java.util.Objects;

import app.log.Logger;

public final class PaintEditOpenClickListener implements View.OnClickListener {
    public final StickPaintEditFragment fragment;

    public PaintEditOpenClickListener(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        var fragment = this.fragment;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        ICPaint selectedTheme = fragment.selectedTheme;
        // A tap with no selected theme throws NullPointerException here, before anything is
        // changed.
        Objects.requireNonNull(selectedTheme);
        // TextUtils.isEmpty treats null and "" alike, so the theme keeps its prompt unless there
        // is text; setPrompt changes the fragment's own selectedTheme object, since the same
        // reference is used.
        if (!TextUtils.isEmpty(fragment.paintConfig.getText())) {
            selectedTheme.setPrompt(fragment.paintConfig.getText());
        }
        PaintThemeData data = new PaintThemeData(fragment.imagePath, fragment.aspectRatio, selectedTheme);
        Logger.d("StickPaintEditFragment", "path---" + fragment.imagePath);
        ARouter.getInstance().build("/paint/PaintEditActivity").withParcelable("paint_theme_data", data).withParcelableArrayList("mantra_list_data", (ArrayList) fragment.mantraList).navigation(fragment.requireActivity(), 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
