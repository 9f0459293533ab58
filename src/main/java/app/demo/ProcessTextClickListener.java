/*
 * Opens the process page with preset text, scale and style extras and records the click. A single
 * stateless instance is shared.
 */
package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alibaba.android.arouter.launcher.ARouter;

// 传参数启动
public final class ProcessTextClickListener implements View.OnClickListener {
    public static final ProcessTextClickListener instance = new ProcessTextClickListener();

    @Override
    public final void onClick(View v) {
        // Every value here is a fixed literal, with scale given as the ratio string 1:1, so each
        // click sends the same request.
        ARouter.getInstance().build("/processimg/ProcessActivity")
                .withString("text",
                "\u4e00\u5e45\u7f8e\u4e3d\u7684\u82b1\u56ed,\u5149\u7ebf,\u6e29\u6696,\u95ea\u95ea\u53d1\u5149\u7684\u68f1\u955c,\u6d1b\u53ef\u53ef")
                .withString("scale", "1:1").withString("style", "CG\u6570\u5b57\u6e32\u67d3").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
