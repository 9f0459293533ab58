/*
 * View contract for the creating screen, receiving a prompt text and error messages.
 */
package app.creating.listeners

import app.ui.mvp.MvpView

interface CreatingView : MvpView {
    /**
     * 提示信息
     */
    fun showPrompt(prompt: String)

    /**
     * 提示信息
     */
    fun showError(errorMessage: String)
}
