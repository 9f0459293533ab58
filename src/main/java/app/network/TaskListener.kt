/*
 * An MvpView contract for receiving a task's result status with its msgNo, and its progress.
 */
package app.network

import app.ui.mvp.MvpView

interface TaskListener : MvpView {
    fun reportResult(status: String, msgNo: String)
    fun reportProgress(progress: Int)
}
