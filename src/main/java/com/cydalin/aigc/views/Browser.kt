package com.cydalin.aigc.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.billing.ServerUrl
import app.log.Logger
import app.policy.BrowserDownloadListener
import app.util.SharedPrefs
import app.util.ToastUtils
import com.cydalin.aigc.R

class Browser : WebView {

  companion object {
    private const val TAG = "Browser"

    /**
     * Entries are prefixes passed through ServerUrl.of before startsWith, so the trailing slash
     * requires the listed host to be followed by a path.
     */
    private val allowedUrls = arrayListOf(
      "https://accounts.vendor-cc.example/",
      "https://accounts.vendor-com.example/",
      "https://accounts.vendor-de.example/",
      "https://accounts.vendor-fr.example/",
      "https://accounts.vendor-es.example/",
      "https://accounts.vendor-com-br.example/",
      "https://accounts.vendor-net.example/",
      "https://accounts.vendor-it.example/",
      "https://accounts.vendor-jp.example/",
      "https://accounts.vendor-cn.example/",
      "https://accounts.vendor-hk.example/",
      "https://accounts.vendor-tw.example/",
      "https://accounts.vendor-kr.example/",
      "https://accounts.vendor-ae.example/",
      "https://www.vendor-cn.example/",
      "https://accounts.brand-us.example/",
      "https://accounts.brand-com.example/",
      "https://shop.vendor-cn.example/",
      "https://aigc.vendor-cn.example/",
      "https://mclient.alipay.com/",
      "https://render.alipay.com/",
      "https://t.alipayobjects.com/",
      "https://wx.tenpay.com/"
    )
  }

  /**
   * Set before startActivity, so it stays true even when no app can handle the link.
   */
  var externalAppOpened = false

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    settings.domStorageEnabled = true
    settings.javaScriptEnabled = true

    // For example, with sp_key_vip true the result is the default agent followed by
    // ";platforms=aigc-android;subscribe=1;".
    val builder = StringBuilder(settings.userAgentString)
    builder.append(";").append("platforms").append("=").append("aigc-android")
    builder.append(";").append("subscribe").append("=").append(
      if (SharedPrefs.getValue("sp_key_vip", false) as Boolean) "1" else "0"
    )
    builder.append(";")
    Logger.d(TAG, "userAgent = $builder")
    settings.userAgentString = builder.toString()

    webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
      ): Boolean {
        // A null request gives the string "null", which matches no prefix and is blocked below.
        val url = request?.url.toString()

        Logger.d(TAG, "shouldOverrideUrlLoading: $url")
        // Checked anywhere in the URL and before the allow list, so such links leave the WebView
        // even if unlisted; returning true keeps the WebView from loading them.
        if (url.contains("alipay")) {
          try {
            externalAppOpened = true
            context.startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
          } catch (e: Exception) {
            if (!Logger.isLogDisabled()) Logger.e(TAG, e.message)
            context.run {
              ToastUtils.showFormattedToast(applicationContext, 0, getString(R.string.alipay_unavailable))
            }
          }
          return true
        }
        if (url.contains("weixin://")) {
          try {
            externalAppOpened = true
            context.startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
          } catch (e: Exception) {
            if (!Logger.isLogDisabled()) Logger.e(TAG, e.message)
            // Unlike the alipay branch, a failed weixin launch also steps the page back.
            goBack()
            context.run {
              ToastUtils.showFormattedToast(applicationContext, 0, getString(R.string.weixin_unavailable))
            }
          }
          return true
        }
        // Returning true cancels the load; allowed URLs fall through to the default handling,
        // which lets the WebView load them.
        return if (!isAllowedUrl(url)) {
          Logger.e(TAG, "url checked fail! url = $url")
          true
        } else {
          super.shouldOverrideUrlLoading(view, request)
        }
      }
    }
    setDownloadListener(BrowserDownloadListener(context))
  }

  /**
   * With the stand-in server set (ServerUrl), every listed host stands for it, as for the base URLs.
   */
  private fun isAllowedUrl(url: String): Boolean {
    return allowedUrls.any { url.startsWith(ServerUrl.of(it)) }
  }

  /**
   * Disallowed URLs are logged and dropped without an exception, so callers such as
   * SubscribeActivity.showToken get no failure signal.
   */
  override fun loadUrl(url: String) {
    if (!isAllowedUrl(url)) {
      Logger.e(TAG, "url checked fail! url = $url")
      return
    }
    super.loadUrl(url)
  }

}
