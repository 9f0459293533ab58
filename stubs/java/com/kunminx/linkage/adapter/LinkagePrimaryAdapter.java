// Stand-in for kunminx linkage-recyclerview's LinkagePrimaryAdapter (not served on Maven Central): the
// list of group titles, one of them selected; a tap selects it and tells the listener and the config.
package com.kunminx.linkage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.kunminx.linkage.adapter.config.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import java.util.List;

public class LinkagePrimaryAdapter extends RecyclerView.Adapter<LinkagePrimaryViewHolder> {
    private final List<String> titles;
    private final ILinkagePrimaryAdapterConfig config;
    private final OnLinkageListener listener;
    private int selectedPosition;

    public LinkagePrimaryAdapter(List<String> titles, ILinkagePrimaryAdapterConfig config, OnLinkageListener listener) {
        this.titles = titles;
        this.config = config;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        if (position == selectedPosition) return;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public LinkagePrimaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkagePrimaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(config.getLayoutId(), parent, false), config);
    }

    @Override
    public void onBindViewHolder(LinkagePrimaryViewHolder holder, int position) {
        String title = titles.get(position);
        config.onBindViewHolder(holder, position == selectedPosition, title);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            setSelectedPosition(at);
            listener.onLinkageClick(holder, titles.get(at));
            config.onItemClick(holder, v, titles.get(at));
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public interface OnLinkageListener {
        void onLinkageClick(LinkagePrimaryViewHolder holder, String title);
    }
}
