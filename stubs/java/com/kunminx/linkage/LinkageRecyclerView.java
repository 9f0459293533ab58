// Stand-in for kunminx linkage-recyclerview's LinkageRecyclerView (not served on Maven Central): group
// titles on the left, the grouped rows on the right. Tapping a title scrolls its group to the top;
// scrolling the rows selects the title of the group at the top. No sticky header.
package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.kunminx.linkage.adapter.LinkagePrimaryAdapter;
import com.kunminx.linkage.adapter.LinkageSecondaryAdapter;
import com.kunminx.linkage.adapter.config.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.adapter.config.ILinkageSecondaryAdapterConfig;
import com.kunminx.linkage.bean.BaseGroupedItem;
import java.util.ArrayList;
import java.util.List;

public class LinkageRecyclerView extends LinearLayout {
    private final RecyclerView primaryRecyclerView;
    private final RecyclerView secondaryRecyclerView;
    private final GridLayoutManager secondaryGridLayoutManager;
    private final List<Integer> headerPositions = new ArrayList<>();
    private LinkagePrimaryAdapter primaryAdapter;
    private LinkageSecondaryAdapter<?> secondaryAdapter;
    private ILinkageSecondaryAdapterConfig<?> secondaryConfig;
    private boolean scrollSmoothly = true;

    public LinkageRecyclerView(Context context) {
        this(context, null);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        primaryRecyclerView = new RecyclerView(context);
        primaryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(primaryRecyclerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        secondaryRecyclerView = new RecyclerView(context);
        secondaryGridLayoutManager = new GridLayoutManager(context, 1);
        secondaryRecyclerView.setLayoutManager(secondaryGridLayoutManager);
        addView(secondaryRecyclerView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public <T extends BaseGroupedItem.ItemInfo> void init(List<? extends BaseGroupedItem<T>> linkageItems,
            ILinkagePrimaryAdapterConfig primaryConfig, ILinkageSecondaryAdapterConfig<T> secondaryConfig) {
        primaryConfig.setContext(getContext());
        secondaryConfig.setContext(getContext());
        this.secondaryConfig = secondaryConfig;
        List<String> titles = new ArrayList<>();
        headerPositions.clear();
        for (int i = 0; i < linkageItems.size(); i++) {
            if (linkageItems.get(i).isHeader) {
                headerPositions.add(i);
                titles.add(linkageItems.get(i).header);
            }
        }
        primaryAdapter = new LinkagePrimaryAdapter(titles, primaryConfig,
                (holder, title) -> scrollToGroup(headerPositions.get(holder.getAdapterPosition())));
        primaryRecyclerView.setAdapter(primaryAdapter);
        LinkageSecondaryAdapter<T> adapter = new LinkageSecondaryAdapter<>(linkageItems, secondaryConfig);
        secondaryAdapter = adapter;
        secondaryGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 1 ? 1 : secondaryGridLayoutManager.getSpanCount();
            }
        });
        secondaryRecyclerView.setAdapter(adapter);
        secondaryRecyclerView.clearOnScrollListeners();
        secondaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = secondaryGridLayoutManager.findFirstVisibleItemPosition();
                int group = -1;
                while (group + 1 < headerPositions.size() && headerPositions.get(group + 1) <= first) group++;
                if (group >= 0) primaryAdapter.setSelectedPosition(group);
            }
        });
    }

    private void scrollToGroup(int position) {
        if (!scrollSmoothly) {
            secondaryGridLayoutManager.scrollToPositionWithOffset(position, 0);
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        secondaryGridLayoutManager.startSmoothScroll(scroller);
    }

    public void setScrollSmoothly(boolean scrollSmoothly) {
        this.scrollSmoothly = scrollSmoothly;
    }

    public void setGridMode(boolean gridMode) {
        secondaryGridLayoutManager.setSpanCount(gridMode ? secondaryConfig.getSpanCountOfGridMode() : 1);
        secondaryAdapter.setGridMode(gridMode);
    }

    // Told when the page above the list opens or closes; the stand-in keeps the list as it is.
    public void setExpandSwitch(boolean expand) {
    }

    public LinkagePrimaryAdapter getPrimaryAdapter() {
        return primaryAdapter;
    }

    public LinkageSecondaryAdapter<?> getSecondaryAdapter() {
        return secondaryAdapter;
    }

    public RecyclerView getSecondaryRecyclerView() {
        return secondaryRecyclerView;
    }

    public GridLayoutManager getSecondaryGridLayoutManager() {
        return secondaryGridLayoutManager;
    }
}
