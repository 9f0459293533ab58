// Stand-in for kunminx linkage-recyclerview's LinkageSecondaryAdapter (not served on Maven Central): the
// grouped rows (a header row per group, then its items, in grid or linear layout) and a footer row.
package com.kunminx.linkage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.kunminx.linkage.adapter.config.ILinkageSecondaryAdapterConfig;
import com.kunminx.linkage.adapter.viewholder.BaseViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import java.util.List;

public class LinkageSecondaryAdapter<T extends BaseGroupedItem.ItemInfo> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    private final List<? extends BaseGroupedItem<T>> items;
    private final ILinkageSecondaryAdapterConfig<T> config;
    private boolean gridMode;

    public LinkageSecondaryAdapter(List<? extends BaseGroupedItem<T>> items, ILinkageSecondaryAdapterConfig<T> config) {
        this.items = items;
        this.config = config;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) return FOOTER;
        return items.get(position).isHeader ? HEADER : ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) return new LinkageSecondaryHeaderViewHolder(inflater.inflate(config.getHeaderLayoutId(), parent, false));
        if (viewType == FOOTER) return new LinkageSecondaryFooterViewHolder(inflater.inflate(config.getFooterLayoutId(), parent, false));
        View view = inflater.inflate(gridMode ? config.getGridLayoutId() : config.getLinearLayoutId(), parent, false);
        return new LinkageSecondaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LinkageSecondaryFooterViewHolder) {
            config.onBindFooterViewHolder((LinkageSecondaryFooterViewHolder) holder, items.get(position - 1));
        } else if (holder instanceof LinkageSecondaryHeaderViewHolder) {
            config.onBindHeaderViewHolder((LinkageSecondaryHeaderViewHolder) holder, items.get(position));
        } else {
            config.onBindViewHolder((LinkageSecondaryViewHolder) holder, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size() + 1;
    }
}
