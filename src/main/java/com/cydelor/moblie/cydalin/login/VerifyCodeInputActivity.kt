/*
 * Screen where the user types a verification code sent to an account passed in the intent, then
 * logs in with it. onCreate inflates the binding, then initView wires the listeners and creates
 * the loading dialog, and a 60-second countdown starts that gates the resend link. Every request
 * shows the loading dialog, and its callback hides it again. Failures go to an animated error
 * banner that pushes the main container down. A successful login sends the user info in a local
 * broadcast and closes the screen.
 */
package com.cydelor.moblie.cydalin.login

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.LifecycleScopeCallback
import com.cydelor.moblie.cydalin.login.net.SimpleWSLoginCenterCallback
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydelor.moblie.cydalin.login.utils.LocalBroadCastUtils
import com.cydelor.moblie.cydalin.login.utils.RegexUtils
import com.cydelor.cydalin.moblie.login.R
import com.cydelor.cydalin.moblie.login.databinding.ActivityVerifyCodeInputBinding

class VerifyCodeInputActivity : AppCompatActivity() {

    /**
     * Set in onCreate before initView runs; every other method reads views through it.
     */
    lateinit var bindding: ActivityVerifyCodeInputBinding
    /**
     * Raw value of the "account" extra; on resend it is checked as a phone number first, then as
     * an email.
     */
    private lateinit var account:String
    private var appInfo:WsLoginCenterInitConfig?=null
    /**
     * Created at the end of initView; showLoading and hideLoading throw if they are called before
     * that.
     */
    private lateinit var loading:LoadingDialog
    /**
     * Replaced by each configCountDownTimer call; onDestroy cancels only the most recent one.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Shared by both resend paths; on success it only hides the loading dialog and leaves the
     * countdown running.
     */
    private val sendVerifyCodeCallback = object : SimpleWSLoginCenterCallback<Any>(){
        override fun onFail(code: Int, msg: String?, t: Throwable?) {
            hideLoading()
            showErrorTips(msg)
        }

        override fun onSuccess(response: Any) {
            hideLoading()
        }
    }

    /**
     * Returns early for a null view, a view that is not visible, or one already at the target, so
     * repeated calls do not restart the animation.
     */
    private fun animationTopY(view:View?,targetPosition:Float){
        if (view == null || view.visibility != View.VISIBLE || view.translationY == targetPosition){
            return
        }
        view.animate()?.translationY(targetPosition)
    }

    /**
     * Swaps the resend link for the countdown label for 60 s, ticking every second, then swaps
     * back in onFinish.
     */
    private fun configCountDownTimer(){
        bindding.tvResend.visibility = View.GONE
        bindding.tvCntTime.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(60000L,1000L){
            override fun onFinish() {
                bindding.tvCntTime.visibility = View.GONE
                bindding.tvResend.visibility = View.VISIBLE
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, e.g. 42,300 ms left shows "42s".
                bindding.tvCntTime.text = "${millisUntilFinished/1000}s"
            }
        }.start()
        bindding.verifyCode.requestFocus()
    }

    private fun dp2px(dpValue: Float): Int {
        // Adding 0.5 rounds to the nearest pixel, e.g. 44dp at density 2.75 gives 121.0 + 0.5,
        // which truncates to 121.
        return (dpValue * this.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun hideLoading(){
        if (loading.isShowing){
            loading.dismiss()
        }
    }

    fun hindErrorTips(){
        // A banner that is already gone needs no fade-out, so nothing is animated.
        if(bindding.flErrorTips.visibility == View.GONE){
            return
        }
        animationTopY(bindding.mainContainer,0f)
        bindding.flErrorTips.alpha = 1f
        bindding.flErrorTips.visibility = View.VISIBLE
        val flErrorTips = bindding.flErrorTips
        // The text is cleared only after the 150 ms fade finishes, so the message stays readable
        // while it fades.
        flErrorTips.animate()?.alpha(0f)?.setDuration(150)?.withEndAction {
            bindding.tvErrorInfo.text = ""
            flErrorTips.visibility = View.GONE
        }?.start()
    }

    private fun initView(){
        account = intent.getStringExtra("account").toString()
        // The logo line below uses !!, so the launcher config and its logo must already be set, or
        // opening this screen throws.
        appInfo = WsLoginCenterLauncher.instance.wsLoginCenterInitConfig
        bindding.tvAppName.text = appInfo?.wsAppName
        bindding.ivLogo.setImageResource(appInfo?.wsAppLogo!!)
        bindding.ivErrorTipsClose.setOnClickListener {
            hindErrorTips()
        }
        // Fills the resource's placeholder with the account the code was sent to.
        bindding.tvSendAccount.text = String.format(getString(R.string.verify_code_send_to),account)

        bindding.tvBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_back,R.anim.slide_out_back)
        }
        // An account that matches neither pattern sends no request, but the countdown still
        // restarts.
        bindding.tvResend.setOnClickListener {
            if(RegexUtils.isValidPhoneNumber(account)){
                showLoading()
                WSLoginCenterRequestManager.instance.sendPhoneVerifyCode(account,sendVerifyCodeCallback)
            }else if(RegexUtils.isValidEmail(account)){
                showLoading()
                WSLoginCenterRequestManager.instance.sendEmailVerifyCode(account,sendVerifyCodeCallback)
            }
            configCountDownTimer()
        }
        bindding.ivClose.setOnClickListener {
            // Close sends a cancel action before finishing, whereas back only finishes with the
            // back slide animation.
            LocalBroadCastUtils.sendUserCenterBroadCast(this,"ws_usercenter_user_action_login_cancel", null)
            finish()
        }
        bindding.tvLogin.setOnClickListener {
            // An empty code marks the field with an error and a tinted background and sends
            // nothing.
            if (TextUtils.isEmpty(bindding.edVerifyCode.text.toString())){
                bindding.verifyCode.error = getString(R.string.input_valid_verify_code)
                bindding.edVerifyCode.setBackgroundColor(Color.parseColor("#1AFF4F4F"))
                return@setOnClickListener
            }
            showLoading()
            WSLoginCenterRequestManager.instance.verifyCodeLogin(account, bindding.edVerifyCode.text.toString(),object : LifecycleScopeCallback<UserInfo>(this){
                override fun safeOnFail(code: Int, msg: String?, t: Throwable?) {
                    hideLoading()
                    showErrorTips(msg)
                }

                override fun safeOnSuccess(response: UserInfo) {
                    hideLoading()
                    // The UserInfo goes out as a Parcelable under "userInfo", and the activity
                    // finishes afterwards.
                    LocalBroadCastUtils.sendUserCenterBroadCast(this@VerifyCodeInputActivity, "ws_user_center_user_action_login_success", Bundle().apply {
                        putParcelable("userInfo", response)
                    })
                    finish()
                }
            })

        }
        // Clears the error state as soon as the user edits the verify code
        bindding.verifyCode.addOnEditTextAttachedListener {
            it.editText?.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    bindding.verifyCode.error = ""
                    bindding.edVerifyCode.setBackgroundColor(Color.TRANSPARENT)
                    hindErrorTips()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {

                }

            })
        }
        // Created last in initView; the click handlers above that use it only run after setup has
        // finished.
        loading = LoadingDialog(this)
    }

    fun showErrorTips(errorInfo:String?){
        // While the banner is already shown, only its text changes, right away; a null message
        // falls back to the network-error string.
        if(bindding.flErrorTips.visibility == View.VISIBLE){
            bindding.tvErrorInfo.text = errorInfo ?: getString(R.string.net_work_error)
            return
        }
        // The container moves down 44dp to make room, and the message text is set only once the
        // 300 ms fade-in ends.
        animationTopY(bindding.mainContainer,dp2px(44f).toFloat())
        bindding.flErrorTips.alpha = 0f
        bindding.flErrorTips.visibility = View.VISIBLE
        val flErrorTips = bindding.flErrorTips
        flErrorTips.animate()?.alpha(1f)?.setDuration(300)?.withEndAction {
            bindding.tvErrorInfo.text = errorInfo ?: getString(R.string.net_work_error)
            flErrorTips.visibility = View.VISIBLE
        }?.start()
    }

    private fun showLoading(){
        if (!loading.isShowing){
            loading.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initView; the timer is configured last
        // so onDestroy always finds an assigned countDownTimer.
        bindding = ActivityVerifyCodeInputBinding.inflate(layoutInflater)
        setContentView(bindding.root)
        initView()
        configCountDownTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks and onFinish from touching the views of a destroyed screen.
        countDownTimer?.cancel()
    }
}
