/*
 * Shows a web page in a WebView. The address and header title arrive as router extras, and the
 * address is passed through ServerUrl.of. The page loads with JavaScript and DOM storage on and
 * the cache bypassed. A network check at creation shows either the WebView or an error panel whose
 * text triggers WebRefreshClickListener, and the header's titleText view acts as the back button.
 */
package com.cydalin.aigc.pages.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import app.billing.ServerUrl
import app.util.ActivityUtils2
import app.databinding.CardTextBinding
import app.databinding.ViewImageTextBinding
import app.databinding.WebBinding
import app.setting.click.TitleWebChromeClient
import app.setting.click.WebActivityClient
import app.setting.click.WebBackClickListener
import app.setting.click.WebRefreshClickListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.cydalin.common.base.BaseActivity

@Route(path = "/home2/webActivity")
class WebActivity : BaseActivity() {
    @Autowired(name = "http")
    @JvmField
    var url: String? = null

    @Autowired(name = "text")
    @JvmField
    var titleText: String? = null
    val binding by lazy { WebBinding.inflate(layoutInflater) }
    /**
     * This binding and errorBinding look up views inside the same root that binding inflates.
     */
    private val topBinding by lazy { CardTextBinding.bind(binding.root) }
    val errorBinding by lazy { ViewImageTextBinding.bind(binding.root) }

    val emptyText = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before url is used, because it fills url and titleText from the intent
        // extras.
        ARouter.getInstance().inject(this)
        // with the stand-in server set, the page comes from it, as the other addresses do
        url = url?.let { ServerUrl.of(it) }
        setContentView(binding.root)
        topBinding.titleText.setOnClickListener(WebBackClickListener(WebActivity@ this))
        topBinding.subText.setText(titleText ?: emptyText)
        errorBinding.textView.setOnClickListener(WebRefreshClickListener(WebActivity@ this))
        // The network is checked only here; the page below is still loaded while offline, with the
        // WebView hidden.
        if (!ActivityUtils2.isNetworkAvailable(WebActivity@ this)) {
            errorBinding.constraintLayout.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        } else {
            errorBinding.constraintLayout.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        }
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.textSize = WebSettings.TextSize.NORMAL
        binding.webView.requestFocus()
        //设置缓存
        //当LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
        //当LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
        //当LOAD_NO_CACHE：不使用缓存，只从网络获取数据
        //当LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //支持自动加载图片
        webSettings.loadsImagesAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        //将图片调整到合适的大小
        webSettings.loadWithOverviewMode = true
        // DOM storage lets the page use localStorage and sessionStorage.
        webSettings.domStorageEnabled = true
        //设置webview推荐使用的窗口
        webSettings.useWideViewPort = true
        // Throws if no "http" extra was given, because a null url stays null through the mapping
        // above.
        val data = url!!
        binding.webView.loadUrl(data)
        // The same view and address are also handed to the Sensors JS bridge hook.
        JSHookAop.loadUrl(binding.webView,data)
        binding.webView.webChromeClient = TitleWebChromeClient()
        binding.webView.webViewClient = WebActivityClient(WebActivity@ this)
    }

    companion object {

    }
}
