/*
 * Passes a successful login response to the presenter's view as a token and only logs failures.
 */
package app.subscribe.pay

import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydalin.aigc.pages.subscribe.SubscribePresenter
import app.log.Logger

class SubscribeLoginCallback(private val presenter: SubscribePresenter) :
    WSLoginCenterCommonCallback {
    override fun onSuccess(response: Any) {
        val view = presenter.viewRef
        // Drops the response when viewRef is null or no longer holds a view. The response must be
        // a String, or the cast throws ClassCastException.
        if (view?.get() != null) {
            view.get()?.showToken(response as String)
        }
    }

    override fun onFail(code: Int, msg: String?, throwable: Throwable?) {
        Logger.d("SubscribeActivity", msg)
    }
}
