/*
 * Shows the subscription purchase page inside a Browser, reachable through the ARouter route
 * below. onCreate closes the screen at once for users who are not logged in; otherwise it injects
 * the "from" source and reports a "VipPage_show" event with it. initData requests a web login URL
 * for the purchase page with a callback built on the presenter, and showToken loads a URL into the
 * Browser. If the Browser handed off to an external payment app, finish starts polling through the
 * shared SearchPayInfoManager.
 */
package com.cydalin.aigc.pages.subscribe

import app.util.ActivityUtils2
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.views.Browser
import com.cydalin.common.base.mvp.BaseMvpActivity
import app.databinding.BrowserBinding
import app.subscribe.pay.BackClickListener
import app.subscribe.pay.PayResultView
import app.subscribe.pay.PollingCountDownTimer
import app.subscribe.pay.SubscribeLoginCallback
import org.json.JSONException
import org.json.JSONObject
import com.cydalin.aigc.R

@Route(path = "/subscribe/SubscribeActivity")
class SubscribeActivity : BaseMvpActivity<PayResultView, SubscribePresenter>(), PayResultView {

  companion object {
    const val UNSET = 0
  }

  @JvmField
  @Autowired(name = "from")
  var from: String = ""

  // Inflates the layout and binds its required views
  private val binding: BrowserBinding by lazy {
    val view = layoutInflater.inflate(R.layout.browser, null, false)
    // missingId always names the first required view not yet found, so the exception below reports
    // it; for example, with icon present but ll_container absent it holds R.id.ll_container.
    var missingId = R.id.icon
    val icon = view.findViewById<ImageView>(R.id.icon)
    if (icon != null) {
      missingId = R.id.ll_container
      val layout = view.findViewById<LinearLayout>(R.id.ll_container)
      if (layout != null) {
        missingId = R.id.browser
        val browser = view.findViewById<Browser>(R.id.browser)
        if (browser != null) {
          // Throws ClassCastException if the layout root is not a ConstraintLayout.
          return@lazy BrowserBinding(view as ConstraintLayout, icon, layout, browser)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun finish() {
    // Reading binding here inflates the layout if it has not been built yet.
    if (binding.browser.externalAppOpened) {
      SearchPayInfoManager.instance.apply {
        // Both earlier timers are cancelled before a new countdown replaces countDownTimer, so a
        // repeated finish leaves one countdown running; timer is cancelled but not replaced.
        countDownTimer?.cancel()
        timer?.cancel()
        countDownTimer = PollingCountDownTimer(this)
        countDownTimer?.start()
      }
    }
    super.finish()
  }

  override fun showToken(url: String) {
    // Skips loading once the activity is no longer alive; Browser.loadUrl itself drops URLs
    // outside its allow list.
    if (ActivityUtils2.isActivityAlive(this)) {
      binding.browser.apply {
        loadUrl(url)
        JSHookAop.loadUrl(this, url)
      }
    }
  }

  override fun initView() {
    binding.icon.setOnClickListener(BackClickListener(this))
  }

  override fun createPresenter(): SubscribePresenter {
    return SubscribePresenter(this.lifecycleScope)
  }

  override fun createContentView(): View {
    return binding.root
  }

  override fun initData() {
    (presenter as SubscribePresenter?)?.apply {
      WsLoginCenterLauncher.getInstance().getWebLoginUrl(
        10,
        "https://shop.vendor-cn.example/aigc/mobile/buy.html",
        77,
        SubscribeLoginCallback(this)
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!WsLoginCenterLauncher.getInstance().isLogin) {
      // finish() returns Unit, so onCreate stops here without injection or tracking.
      return finish()
    }
    ARouter.getInstance().inject(this)
    if (!TextUtils.isEmpty(from)) {
      val properties: JSONObject = JSONObject().put("source", from)
      try {
        SensorsDataAPI.sharedInstance()
          .track("VipPage_show", properties)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }
}
