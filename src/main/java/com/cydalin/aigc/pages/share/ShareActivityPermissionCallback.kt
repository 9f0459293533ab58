package com.cydalin.aigc.pages.share

import android.net.Uri
import app.share.listeners.ShareFileRunnable

/**
 * Stores the received file path on the ShareActivity, then runs a ShareFileRunnable for that path
 * on the UI thread.
 */
class ShareActivityPermissionCallback2(private val activity: ShareActivity): (String?, Uri?) -> Unit {
    override fun invoke(filePath: String?, fileUri: Uri?) {
        with(activity){
            this.filePath = filePath
            runOnUiThread(ShareFileRunnable(this, filePath))
        }
    }
}
