/*
 * Handles the result of an account logout request for LogOffActivity: a successful result moves
 * the screen to step 3 and redraws it, while an unsuccessful one is re-posted on the default
 * EventBus.
 */
package app.setting.click

import app.billing.DataCallback
import app.event.LogoutAccountEvent
import com.cydalin.aigc.pages.setting.LogOffActivity
import org.greenrobot.eventbus.EventBus

class LogOffCallback(private val activity: LogOffActivity) : DataCallback<LogoutAccountEvent> {

    override fun onSuccess(result: LogoutAccountEvent?) {
        if (result != null) {
            if (result.success) {
                activity.step = 3
                activity.updateStepView()
            } else {
                EventBus.getDefault().post(result)
            }
        }
    }

    override fun onError(throwable: Throwable) {}
}
