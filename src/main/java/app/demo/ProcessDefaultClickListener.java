/*
 * Opens the process page with no extras and records the click. The listener holds no state, so one
 * shared instance can serve every button.
 */
package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alibaba.android.arouter.launcher.ARouter;

// 不传参数启动
public final class ProcessDefaultClickListener implements View.OnClickListener {

    public static final ProcessDefaultClickListener instance = new ProcessDefaultClickListener();

    @Override
    public final void onClick(View v) {
        // No context or request code is passed, so no result is routed back to a caller.
        ARouter.getInstance().build("/processimg/ProcessActivity").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
