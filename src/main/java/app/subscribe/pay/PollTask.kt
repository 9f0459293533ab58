/*
 * Timer task that triggers one pay-info report for the given manager on each run.
 */
package app.subscribe.pay

import com.cydalin.aigc.pages.subscribe.SearchPayInfoManager
import java.util.TimerTask

class PollTask(private val manager: SearchPayInfoManager) : TimerTask() {
    override fun run() {
        SearchPayInfoManager.reportPayInfo(manager)
    }
}
