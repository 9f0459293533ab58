/*
 * Permission callback whose granted and denied handlers do nothing.
 */
package app.share.listeners

import com.blankj.utilcode.util.PermissionUtils

class PermissionCallback2 : PermissionUtils.SimpleCallback {
    override fun onGranted() {

    }

    override fun onDenied() {
    }
}
