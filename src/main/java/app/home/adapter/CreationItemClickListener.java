/*
 * Handles a tap on one item of the creation carousel shown by VideoPreviewAdapter. A tap does
 * nothing beyond auto-tracking unless the tapped position equals the adapter's defaultType. When
 * it does, it posts Cancelled on the default EventBus, reads the item's style at that position,
 * and for each of three style singletons logs a named analytics event and routes to the creation
 * screen with a matching createType. A style matching none of the three still posts Cancelled and
 * is tracked, but opens nothing.
 */
package app.home.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.resource.style.ToastStyleThree;
import app.resource.style.LocalVideoItem;
import app.resource.style.ToastStyleTwo;
import app.resource.style.ToastStyleOne;
import app.event.Status.Cancelled;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;

public final class CreationItemClickListener implements View.OnClickListener {
    /**
     * Adapter whose defaultType and styles list are read on every click.
     */
    public final VideoPreviewAdapter holder;
    /**
     * Adapter index this listener was bound to; fixed at construction.
     */
    public final int position;

    public CreationItemClickListener(VideoPreviewAdapter videoPreviewAdapter, int position) {
        this.holder = videoPreviewAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoPreviewAdapter videoPreviewAdapter = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(videoPreviewAdapter, "this$0");
        // Only the item at defaultType reacts. With defaultType 1, a tap on position 0 or 2 is
        // only tracked, and the method returns here.
        if (videoPreviewAdapter.defaultType != position) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Posted before the style lookup, so it fires even when the style matches none of the
        // branches below.
        EventBus.getDefault().post(Cancelled.INSTANCE);
        LocalVideoItem localVideoItem = videoPreviewAdapter.styles.get(position);
        // areEqual compares by equals and tolerates null, so a null style falls through all three
        // branches.
        if (Intrinsics.areEqual(localVideoItem, ToastStyleOne.INSTANCE)) {
            Intrinsics.checkNotNullParameter("HomePage_TextAI_click", "eventName");
            try {
                // keeps the JSONException catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("HomePage_TextAI_click");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The top activity is the navigation context; if no activity is on top, the call
            // receives null.
            ARouter.getInstance().build("/creation/CreationActivity").withString("createType", "TextAI").navigation(ActivityUtils.getTopActivity());
        } else if (Intrinsics.areEqual(localVideoItem, ToastStyleTwo.INSTANCE)) {
            Intrinsics.checkNotNullParameter("HomePage_PicAI_click", "eventName");
            try {
                // keeps the JSONException catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("HomePage_PicAI_click");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ARouter.getInstance().build("/creation/CreationActivity").withString("createType", "PicAI").navigation(ActivityUtils.getTopActivity());
        } else if (Intrinsics.areEqual(localVideoItem, ToastStyleThree.INSTANCE)) {
            Intrinsics.checkNotNullParameter("HomePage_DrawingAI_click", "eventName");
            try {
                // keeps the JSONException catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("HomePage_DrawingAI_click");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This branch's analytics event says DrawingAI, but the createType sent to the screen
            // is StickFigure.
            ARouter.getInstance().build("/creation/CreationActivity").withString("createType", "StickFigure").navigation(ActivityUtils.getTopActivity());
        }
        // Runs on every path past the early return, after any navigation has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
