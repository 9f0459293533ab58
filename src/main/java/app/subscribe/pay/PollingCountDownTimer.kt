/*
 * Polls pay info once a second for ten seconds, then hands over to a Timer that polls every ten
 * seconds.
 */
package app.subscribe.pay

import android.os.CountDownTimer
import com.cydalin.aigc.pages.subscribe.SearchPayInfoManager
import java.util.Timer

class PollingCountDownTimer(private val manager: SearchPayInfoManager) :
    CountDownTimer(10 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // 前10秒内每秒查询一次支付信息
        SearchPayInfoManager.reportPayInfo(manager)
    }

    override fun onFinish() {
        // Stored on the manager so a failed billing check can cancel it; its first run is ten
        // seconds after this.
        manager.timer = Timer()
        manager.timer?.schedule(PollTask(manager), 10 * 1000, 10 * 1000)
    }
}
