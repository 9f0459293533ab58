/*
 * Opens the inpaint edit page on click with a bundled sample image and its mask, then records the
 * click.
 */
package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import test.InpaintTestActivity;
import com.alibaba.android.arouter.launcher.ARouter;

// 用内置的示例图和遮罩打开擦除页
public final class InpaintSampleClickListener implements View.OnClickListener {

    public final InpaintTestActivity activity;

    public InpaintSampleClickListener(InpaintTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ARouter.getInstance().build("/inpaint/InPaintEditActivity")
                .withString("src_path", "file:///android_asset/inpaint/test1/src.jpeg")
                .withString("mask_path", "file:///android_asset/inpaint/test1/mask.png").navigation(this.activity, 888);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
