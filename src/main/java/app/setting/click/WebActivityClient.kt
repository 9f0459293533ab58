/*
 * Keeps link navigation inside the activity's WebView and logs page start, finish and errors. On a
 * load error it shows the activity's placeholder HTML, then swaps the WebView for the error
 * layout.
 */
package app.setting.click

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.log.Logger
import com.cydalin.aigc.pages.setting.WebActivity

class WebActivityClient(private val activity: WebActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (view != null && url != null) {
            // Returning true after loading the URL here stops the WebView from also handling it; a
            // null view or URL falls back to the default behaviour.
            view.loadUrl(url)
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Logger.i("SettingWebAct", "onPageFinished")
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // The failed page is replaced with emptyText as HTML before the error layout is shown and
        // the WebView hidden.
        view?.loadData(activity.emptyText, "text/html", "UTF-8")
        activity.errorBinding.constraintLayout.visibility = View.VISIBLE
        activity.binding.webView.visibility = View.GONE
        Logger.i("SettingWebAct", "error")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.i("SettingWebAct", "start")
    }
}
