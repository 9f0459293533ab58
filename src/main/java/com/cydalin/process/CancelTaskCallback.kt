/*
 * Logs whether cancelling a task succeeded or failed and does nothing else, so cancel results
 * never reach the view.
 */
package com.cydalin.process

import android.util.Log
import app.billing.DataCallback

class CancelTaskCallback : DataCallback<Any> {
    override fun onSuccess(data: Any?) {
        Log.d("ProcessPresenter", "cancel task success")
    }

    override fun onError(throwable: Throwable) {
        Log.d("ProcessPresenter", "cancel task failed")
    }
}
