/*
 * Handles taps on the style list. When the fragment is in the default group, only the first item
 * may be chosen, and any other tap shows a locked-style toast. Otherwise a tap on an index inside
 * the presenter's previewItems logs a click, applies that item's icPaint to the fragment, and
 * makes it the adapter's selected position, which redraws the list.
 */
package app.picture.fragment.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment;
import com.cydalin.aigc.pages.creation.fragment.picture.PicturePresenter;

import java.util.List;

import app.util.ToastUtils;
import com.cydalin.aigc.R;

public final class StyleItemClickListener implements OnItemClickListener {
    public final PictureFragment fragment;
    public final PictureStyleAdapter adapter;

    public StyleItemClickListener(PictureFragment pictureFragment, PictureStyleAdapter pictureStyleAdapter) {
        this.fragment = pictureFragment;
        this.adapter = pictureStyleAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        PictureFragment pictureFragment = this.fragment;
        PictureStyleAdapter pictureStyleAdapter = this.adapter;
        int defaultIndex = PictureFragment.DEFAULT_INDEX;
        // Position 0 is always let through, so the default group can still pick its first style.
        if (pictureFragment.isDefaultGroup && position != 0) {
            ToastUtils.showToastRes(pictureFragment.requireContext(), R.string.str_style_locked_tip);
            return;
        }
        // previewItems is read from the presenter on each tap, so the range check below tests the
        // list as it is now.
        List<PictureLikeData> list = ((PicturePresenter) pictureFragment.getPresenter()).previewItems;
        boolean inRange = false;
        // Positions outside the list, such as -1 or an index past a list that has shrunk, are
        // ignored without any message.
        if (position >= 0 && position < list.size()) {
            inRange = true;
        }
        if (inRange) {
            SensorsDataAPI.sharedInstance().track("PicAIPage_style_click");
            pictureFragment.applySelectedPaint(list.get(position).icPaint);
            pictureStyleAdapter.selectedPosition = position;
            // notifyDataSetChanged rebinds every row, so both the previously selected item and the
            // new one redraw with the updated selectedPosition.
            pictureStyleAdapter.notifyDataSetChanged();
        }
    }
}
