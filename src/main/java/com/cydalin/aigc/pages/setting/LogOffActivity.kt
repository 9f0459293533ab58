/*
 * Runs a three-step account deletion flow driven by the step field. Step 1 offers cancel and
 * confirm, step 2 takes a verification code under a 60-second resend countdown, and step 3 shows a
 * result text containing the uid. updateStepView renders whichever step is current. Each step's
 * binding inflates into the root on first access, and leaving a step hides the previous one. A
 * successful LogoutAccountEvent clears login state and closes the screen. The countdown timer and
 * the EventBus registration are released in both finish and onDestroy.
 */
package com.cydalin.aigc.pages.setting

import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import com.cydalin.common.network.VerifyType
import app.databinding.OptionRowBinding
import app.databinding.SimpleLayoutBinding
import app.databinding.TextPairBinding
import app.databinding.TitleSubtitleBinding
import app.databinding.VerificationBinding
import app.setting.click.LogOffBackListener
import app.setting.click.LogOffCancelListener
import app.setting.click.LogOffConfirmClickListener
import app.setting.click.LogOffConfirmListener
import app.setting.click.LogOffEventListener
import app.setting.click.LogOffSendCodeListener
import app.setting.click.VerificationCodeCallback
import app.billing.NoopResultCallback
import app.billing.UserInfoRepository
import app.event.LogoutAccountEvent
import app.event.Status
import app.util.SharedPrefs
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home2/logoff")
class LogOffActivity : BaseActivity() {

  val binding: SimpleLayoutBinding by lazy {
    SimpleLayoutBinding.inflate(layoutInflater)
  }
  val topBinding: OptionRowBinding by lazy {
    OptionRowBinding.bind(binding.root)
  }

  /**
   * Holds 1 to 3 during the flow. It is set to 0 after a successful logout, and updateStepView
   * does nothing for any value outside 1 to 3.
   */
  @JvmField
  var step = 1
  /**
   * Inflating with attachToRoot true appends the view to binding.root, so each step's layout is
   * added only when that step is first touched.
   */
  val step1Binding: TextPairBinding by lazy {
    TextPairBinding.inflate(layoutInflater, binding.root, true)
  }

  val step2Binding: VerificationBinding by lazy {
    VerificationBinding.inflate(layoutInflater, binding.root, true)
  }

  val step3Binding: TitleSubtitleBinding by lazy {
    TitleSubtitleBinding.inflate(layoutInflater, binding.root, true)
  }

  /**
   * Set by sendVerifyCode: first is the channel, and second is the address shown in the step 2
   * hint.
   */
  @JvmField
  var verifyTarget: Pair<VerifyType, String?>? = null

  @JvmField
  var countDownTimer: CountDownTimer? = null

  val userInfo: UserInfo? by lazy { UserInfoRepository.instance.getUserInfo() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    topBinding.icon.setOnClickListener(LogOffBackListener(this))
    topBinding.titleText.setText(R.string.common_log_off_title)

    // Without user info only the header is wired. No step is shown and EventBus is not registered,
    // which is why onDestroy checks isRegistered before unregistering.
    if (userInfo == null) {
      return
    }

    updateStepView()

    EventBus.getDefault().register(this)
  }

  fun updateStepView() {
    when (step) {
      1 -> {
        step1Binding.titleText.setOnClickListener(LogOffCancelListener(this))
        step1Binding.subtitleText.setOnClickListener(LogOffConfirmListener(this))
      }

      2 -> {
        step1Binding.root.isVisible = false
        step2Binding.apply {
          labelFour.text =
            getString(R.string.str_send_verify_code_hint).format(verifyTarget?.second ?: "")
          codeInput.setOnCompleteListener(VerificationCodeCallback(this))
          labelTwo.setOnClickListener(LogOffConfirmClickListener(this, this@LogOffActivity))
          // Cancelling first keeps two timers from writing to labelOne when step 2 is rendered
          // again.
          countDownTimer?.cancel()
          countDownTimer = ResendTimer(this, this@LogOffActivity).apply {
            start()
          }
        }
      }

      3 -> {
        step2Binding.root.isVisible = false
        step3Binding.apply {
          titleText.text = getString(R.string.str_account_logout_detail).format(userInfo?.uid)
          subtitleText.setOnClickListener(LogOffEventListener.INSTANCE)
        }
      }
    }
  }


  /**
   * 是否符合发送验证码的条件
   */
  fun sendVerifyCode(): Boolean {
    // Picks the channel from the country. An empty country or one starting with zh prefers mobile,
    // for example zh_CN with an empty mobile and a filled email gives EMAIL. Any other country
    // prefers email, for example en with an empty email gives PHONE even when mobile is null.
    val info = userInfo ?: return false
    info.run {
      verifyTarget = if (country.isNullOrEmpty() || country!!.lowercase().startsWith("zh")) {
        // 国内优先手机
        if (mobile.isNullOrEmpty()) {
          Pair(VerifyType.EMAIL, email)
        } else {
          Pair(VerifyType.PHONE, mobile)
        }
      } else {
        // 国外优先邮箱
        if (email.isNullOrEmpty()) {
          Pair(VerifyType.PHONE, mobile)
        } else {
          Pair(VerifyType.EMAIL, email)
        }
      }
      val target = verifyTarget
      // Returns false with no request sent when the chosen address is empty. Otherwise the request
      // is enqueued with a no-op callback and true is returned whatever the server answers.
      val id = if (target?.second.isNullOrEmpty()) return false else target!!.second
      val type = target!!.first
      // The same key names both the JSON property and the argument passed to sendCaptcha.
      val key = if (type == VerifyType.EMAIL) "email" else "mobile"
      val params = JsonObject()
      params.addProperty(key, id)
      params.addProperty("captcha_type", 11)
      UserInfoRepository.instance.userService
        .sendCaptcha(key, params)
        .enqueue(NoopResultCallback())
    }

    return true
  }

  /**
   * 重发计时器
   */
  class ResendTimer(
    private val binding: VerificationBinding,
    private val activity: LogOffActivity
  ) :
    CountDownTimer(60000, 1000) {
    /**
     * Counts 60000 ms in 1000 ms ticks and shows whole seconds via integer division, so 59999 ms
     * shows as (59s).
     */
    override fun onTick(millisUntilFinished: Long) {
      binding.labelOne.text = "(${millisUntilFinished / 1000}s)"
    }

    /**
     * When the countdown ends, the countdown label is hidden and labelThree becomes the resend
     * trigger.
     */
    override fun onFinish() {
      binding.labelOne.isGone = true
      binding.labelThree.setOnClickListener(LogOffSendCodeListener(activity, binding))
    }
  }

  /**
   * On the step 3 result view, back posts a success event instead of leaving. The handler sets
   * step to 0 and calls onBackPressed again, and that call falls through to super.
   */
  override fun onBackPressed() {
    if (step == 3 && step3Binding.root.isVisible) {
      EventBus.getDefault().post(LogoutAccountEvent(true))
    } else {
      super.onBackPressed()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLogOffResultEvent(msg: LogoutAccountEvent) {
    if (msg.success) {
      // Resetting step before the onBackPressed call below keeps the back handler from posting the
      // event again in a loop.
      step = 0
      val loginCenterLauncher = WsLoginCenterLauncher.getInstance()
      loginCenterLauncher.cleanLoginStateCache()

      SharedPrefs.putValue("sp_key_user_info", "")
      EventBus.getDefault().post(Status.Failure)
      EventBus.getDefault().post(Status.Timeout)
      onBackPressed()
    } else {
      // Passes the message through a %s format, so msg.msg is shown as it stands.
      ToastUtils.showFormattedToast(applicationContext, 0, "%s", msg.msg)
    }
  }

  override fun onLoginOutSuccess() {
    super.onLoginOutSuccess()
    EventBus.getDefault().post(Status.Failure)
    EventBus.getDefault().post(Status.Timeout)
  }

  /**
   * Unregisters here so events stop as soon as the screen closes; the isRegistered check in
   * onDestroy then skips a second unregister.
   */
  override fun finish() {
    countDownTimer?.cancel()
    countDownTimer = null
    super.finish()
    EventBus.getDefault().unregister(this)
  }

  override fun onDestroy() {
    countDownTimer?.cancel()
    countDownTimer = null
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    super.onDestroy()
  }

  companion object {
    const val DEFAULT_ID = 0
  }
}
