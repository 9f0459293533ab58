/*
 * Click handler for a downloadable theme item, where the item's state decides what a tap does. An
 * already selected item only records the click, and an item with no thumb goes straight to the
 * adapter callback. Otherwise the template's download status decides. A loaded template is
 * selected and passed to the callback. An empty or failed one switches the row's icons and starts
 * a background load that reports to a ThemeItemStatusListener.
 */
package app.creation.sheet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.manager.ResourceStateManager;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.ThemeItemStatusListener;
import com.cydalin.process.bean.ICPaint;
import com.cydalin.process.bean.ResourceState;

import app.databinding.ThemeItemBinding;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ThemeItemDownloadListener implements View.OnClickListener {
    public final ThemeResourceAdapter adapter;
    public final int position;
    public final ThemeItemData item;
    public final ThemeItemBinding holder;
    public final Context context;

    @Override
    public final void onClick(View view) {
        if (adapter.selectedPosition == position) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (TextUtils.isEmpty(item.thumb)) {
            adapter.indexClickListener.invoke(item, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            ICPaint icTheme = item.icTheme;
            // When icTheme or its status is missing, the switch is skipped and the tap only
            // records the click.
            ResourceState downloadStatus = icTheme != null ? icTheme.getMDownloadStatus() : null;
            if (downloadStatus != null) {
                switch (downloadStatus) {
                    case LOAD_SUCCESS:
                        if (adapter.isInteractive) {
                            // 保存选择的位置
                            adapter.lastPosition = position;
                            // Keeping the old index lets both the previously selected row and this
                            // row be redrawn. On a non-interactive adapter the selection stays,
                            // but the callback below still runs.
                            int oldIndex = adapter.selectedPosition;
                            adapter.selectedPosition = position;
                            adapter.notifyItemChanged(oldIndex);
                            adapter.notifyItemChanged(adapter.selectedPosition);
                        }
                        adapter.indexClickListener.invoke(item, position);
                        break;
                    case EMPTY:
                    case LOAD_FAILED:
                        // lastPosition is set before the load begins, whatever the load's outcome.
                        adapter.lastPosition = position;
                        // While loading, iconThree is shown and iconFour and the second seek bar
                        // are hidden.
                        holder.iconThree.setVisibility(View.VISIBLE);
                        holder.iconFour.setVisibility(View.GONE);
                        holder.seekBarTwo.setVisibility(View.GONE);
                        ResourceStateManager manager = ResourceStateManager.shared;
                        ICPaint template = item.icTheme;
                        ThemeItemStatusListener resultBlock =
                                new ThemeItemStatusListener(item, holder, adapter, position, context);
                        // register the template, then load its files in the background
                        manager.templateMap.put(String.valueOf(template.getResId()), template);
                        // The coroutine runs in GlobalScope, so no row or screen lifecycle cancels
                        // it. Its result comes back through resultBlock, which holds the holder,
                        // adapter, position and context.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> manager.loadTemplateFiles(template, context, resultBlock, continuation));
                        break;
                    // Any other status does nothing beyond recording the click.
                    default:
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public ThemeItemDownloadListener(ThemeResourceAdapter adapter, int position, ThemeItemData item,
                                     ThemeItemBinding holder, Context context) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
        this.context = context;
    }
}
