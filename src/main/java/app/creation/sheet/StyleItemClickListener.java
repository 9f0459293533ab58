/*
 * Handles taps on the style list. In preset-only mode, only the first style can be chosen.
 * Otherwise a valid position becomes the adapter's highlighted row and the fragment's
 * styleSelectIndex, and the matching ICPaint from the presenter is applied when one exists.
 * Positions are checked against previewItems, and drawPaints is checked separately.
 */
package app.creation.sheet;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickEditPresenter;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;
import com.cydalin.process.bean.ICPaint;

import java.util.List;

import org.json.JSONException;

import app.picture.fragment.listeners.PictureLikeData;
import app.picture.fragment.listeners.PictureStyleAdapter;
import app.util.ToastUtils;
import com.cydalin.aigc.R;

public final class StyleItemClickListener implements OnItemClickListener {
    public final StickPaintEditFragment fragment;
    public final PictureStyleAdapter adapter;

    public StyleItemClickListener(StickPaintEditFragment fragment, PictureStyleAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        var fragment = this.fragment;
        var adapter = this.adapter;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        // With useDefaultPresets set, any position other than 0 shows the locked tip and returns
        // before selection, tracking or styling.
        if (fragment.useDefaultPresets && position != 0) {
            ToastUtils.showToastRes(fragment.requireContext(), R.string.str_style_locked_tip);
            return;
        }
        // The presenter must be a StickEditPresenter and previewItems non-null, or the cast or the
        // size() call below throws.
        List<PictureLikeData> previewItems = ((StickEditPresenter) fragment.getPresenter()).previewItems;
        List<ICPaint> drawPaints = ((StickEditPresenter) fragment.getPresenter()).drawPaints;
        if (position >= 0 && position < previewItems.size()) {
            adapter.selectedPosition = position;
            // A full refresh lets the previously highlighted row redraw as unselected.
            adapter.notifyDataSetChanged();
            try {
                // lets the JSONException catch compile
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_style_click");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.styleSelectIndex = position;
            // The two lists may differ in length; e.g. with five preview items and three paints,
            // position 4 is highlighted and stored but no style is applied.
            if (drawPaints != null && drawPaints.size() > 0 && position < drawPaints.size()) {
                fragment.applyStyle(drawPaints.get(position));
            }
        }
    }
}
