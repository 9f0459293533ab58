// Stand-in for easyadapter's MultiItemTypeAdapter (com.lxj:easyadapter is not served on Maven Central).
// The tree already holds the library's other classes under app.easyadapter (ViewHolder, DelegateManager,
// ItemViewDelegate); this adapter picks the first registered delegate that accepts an item, inflates
// its layout and lets it bind the row.
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.easyadapter.DelegateManager;
import app.easyadapter.ItemViewDelegate;
import app.easyadapter.ViewHolder;
import java.util.List;

/**
 * Unlike easyadapter's adapter, this stub has no header or footer views and no item click
 * listeners, so the delegate's convert is the only thing that binds a row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected List<T> data;
    protected DelegateManager<T> mItemDelegateManager = new DelegateManager<>();

    public MultiItemTypeAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mItemDelegateManager.getDelegates().size(); i++) {
            if (mItemDelegateManager.getDelegates().valueAt(i).isForViewType(data.get(position), position)) {
                return mItemDelegateManager.getDelegates().keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added for item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mItemDelegateManager.getDelegates().get(viewType).getItemViewLayoutId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegateAt(position).convert(holder, data.get(position), position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        else delegateAt(position).convertWithPayloads(holder, data.get(position), position, payloads);
    }

    private ItemViewDelegate<T> delegateAt(int position) {
        return mItemDelegateManager.getDelegates().get(getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
