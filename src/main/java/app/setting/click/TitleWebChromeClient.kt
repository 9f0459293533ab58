/*
 * Receives WebView page titles and only passes them to the base WebChromeClient.
 */
package app.setting.click

import android.webkit.WebChromeClient
import android.webkit.WebView

class TitleWebChromeClient : WebChromeClient() {
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }
}
