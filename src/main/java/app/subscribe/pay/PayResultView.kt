/*
 * View contract through which a token string reaches the screen.
 */
package app.subscribe.pay

import app.ui.mvp.MvpView

interface PayResultView : MvpView {
    fun showToken(token: String)
}
