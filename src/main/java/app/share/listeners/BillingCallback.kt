/*
 * Checks the user's billing balance before a paint job on ShareActivity. With no quota left it
 * opens the subscription screen. Otherwise it starts generation through the activity's
 * ProcessPresenter, as inpainting for group 3 or as painting by config, then clears the cached
 * paths and starts a 20-second progress display.
 */
package app.share.listeners

import android.view.View
import app.billing.DataCallback
import app.core.AppContext
import app.util.ActivityUtils2
import app.util.ToastUtils
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydalin.common.network.bean.BillingInfo
import com.cydalin.process.InpaintConfig
import com.cydalin.process.PaintConfig
import com.cydalin.process.ProcessPresenter
import com.alibaba.android.arouter.launcher.ARouter

class BillingCallback(private val activity: ShareActivity, private val config: PaintConfig) : DataCallback<BillingInfo> {
    override fun onError(throwable: Throwable) {
        ToastUtils.showToastRes(AppContext.context, R.string.execution_failure)
    }

    override fun onSuccess(o1: BillingInfo?) {
        val result = o1 as BillingInfo?;
        // Nothing happens if the activity is gone or no data arrived.
        if(!ActivityUtils2.isActivityAlive(activity) || result == null) {
            return;
        }
        // Remaining quota is total minus used: 10 total and 10 used gives 0, which leads to the
        // subscription page.
        val remain = result.totalVal - result.usedVal;
        if(remain <= 0) {
            ARouter.getInstance().build("/subscribe/SubscribeActivity")
                .withString("from", "CreateIcon").navigation(activity)
            return;
        } else if(config.groupName == 3) {
            val presenter = activity.presenter as ProcessPresenter?
            if(presenter != null) {
                presenter.getInpaintImage(activity.processConfig as InpaintConfig)
            }
        } else {
            val presenter = activity.presenter as ProcessPresenter?
            if (presenter != null) {
                presenter.getPaintByConfig(config)
            }
        }

        // The cached and file paths are cleared only once a request has been started, because the
        // no-quota branch returns earlier.
        activity.cachePath = null;
        activity.filePath = null;
        activity.binding.hintView.visibility = View.GONE;
        // 20 * 1000L is 20,000 milliseconds.
        activity.binding.pictureView.startProgress(20 * 1000L);
    }

}
