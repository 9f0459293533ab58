/*
 * Forwards a tap on one example row to the click listener currently set on the adapter, passing
 * along the item bound to that row. The click is then reported to analytics.
 */
package creation.fragment.painting.ui;

import android.view.View;

import app.home.item.PaintingExampleItem;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 示例条目点击，回调给适配器的监听器
 */
public final class ResultItemClickListener implements View.OnClickListener {
  public final PaintingExampleAdapter owner;
  public final PaintingExampleItem item;

  public ResultItemClickListener(
      final PaintingExampleAdapter owner, final PaintingExampleItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(final View view) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(item, "$item");
    // The listener is fetched at click time, so one set after the row was bound is still used.
    // When none is set, the click is only tracked.
    PaintingExampleAdapter.ExampleClickListener listener = owner.getClickListener();
    if (listener != null) {
      listener.onExampleClick(item);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
