/*
 * Opens a URL in an external app after checking that some activity can handle a browsable http
 * view intent, and shows a short toast instead when none can. jumpToBrowser relies on hasBrowser
 * for that check.
 */
package com.cydelor.moblie.cydalin.login.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import com.cydelor.cydalin.moblie.login.R

object BrowserUtils {

    private fun hasBrowser(context: Context): Boolean {
        val pm: PackageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // A bare http URI makes the query match browsers in general rather than apps registered
        // for the target URL.
        intent.data = Uri.parse("http://")
        val resolveInfos: List<ResolveInfo> = pm.queryIntentActivities(
            intent, PackageManager.GET_INTENT_FILTERS
        )
        return resolveInfos.isNotEmpty()
    }

    fun jumpToBrowser(context: Context, url: String?) {
        // A null url returns at once, with neither a launch nor a toast.
        val uri = Uri.parse(url ?: return)
        if (hasBrowser(context)) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.no_browser, Toast.LENGTH_SHORT).show()
        }
    }
}
