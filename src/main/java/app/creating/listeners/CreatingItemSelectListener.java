/*
 * Handles a tap on one style inside a style strip nested in a creating-list row. The tapped entry
 * is looked up by position in the row item's list and is passed to the adapter listener's
 * onStyleClick. Before that, the nested style adapter moves its highlight to the entry, but only
 * if the entry has a thumbnail.
 */
package app.creating.listeners;

import android.text.TextUtils;
import android.view.View;

import com.cydalin.aigc.pages.creation.fragment.creating.CreatingAdapter;

import app.home.item.HomeStyleItem;
import app.picture.fragment.listeners.PictureLikeData;
import app.picture.fragment.listeners.PictureStyleAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public final class CreatingItemSelectListener implements OnItemClickListener {
    public final CreatingAdapter adapter;
    public final PictureStyleAdapter holder;
    public final HomeStyleItem item;

    public CreatingItemSelectListener(HomeStyleItem homeStyleItem, CreatingAdapter creatingAdapter, PictureStyleAdapter pictureStyleAdapter) {
        this.item = homeStyleItem;
        this.adapter = creatingAdapter;
        this.holder = pictureStyleAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The position is used directly as the index into getMList, so the nested adapter must
        // show this same list in the same order.
        List<PictureLikeData> styles = this.item.getMList();
        // TextUtils.isEmpty is true for a null or empty thumb. Such an entry is reported without
        // touching selectedPosition: tapping position 0 with an empty thumb leaves the previous
        // highlight where it was.
        if (TextUtils.isEmpty(styles.get(position).getThumb())) {
            CreatingAdapter.OnActionListener listener = this.adapter.listener;
            if (listener != null) {
                listener.onStyleClick(this.item.getMList().get(position));
            }
        } else {
            // Only entries with content get highlighted as selected
            this.holder.selectedPosition = position;
            // notifyDataSetChanged rebinds every style cell, so the old highlight is cleared and
            // the new one drawn in one pass.
            this.holder.notifyDataSetChanged();
            CreatingAdapter.OnActionListener listener = this.adapter.listener;
            if (listener != null) {
                listener.onStyleClick(this.item.getMList().get(position));
            }
        }
    }
}
