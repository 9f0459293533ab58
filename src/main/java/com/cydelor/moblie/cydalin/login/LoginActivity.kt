/*
 * Drives a login screen with two modes, password login and verification-code login, switched by
 * tvSwitchType, which shows or hides the password field with fade and slide animations. The
 * confirm button checks the account, the agreement checkbox and, in password mode, the password.
 * It then either confirms the account exists (registering it first if not) and logs in, or
 * requests a phone or email code and opens VerifyCodeInputActivity. Errors appear in a banner that
 * pushes the form down, and a loading dialog covers each request. Success or cancel goes out as a
 * local broadcast, and the activity's own receiver closes it on either action.
 */
package com.cydelor.moblie.cydalin.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.cydelor.moblie.cydalin.login.bean.UserCheckInfo
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.LifecycleScopeCallback
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydelor.moblie.cydalin.login.utils.BrowserUtils
import com.cydelor.moblie.cydalin.login.utils.LocalBroadCastUtils
import com.cydelor.moblie.cydalin.login.utils.RegexUtils
import com.cydelor.cydalin.moblie.login.R
import com.cydelor.cydalin.moblie.login.databinding.ActivityLoginBlackThemeBinding

class LoginActivity : AppCompatActivity() {

    /**
     * Config read from WsLoginCenterLauncher in onCreate; supplies the app name and logo, and its
     * absence closes the screen before any view setup.
     */
    private var appInfo: WsLoginCenterInitConfig? = null

    /**
     * View binding, assigned in onCreate before setContentView; every other method reads views
     * through it, so none may run before onCreate.
     */
    lateinit var bindding: ActivityLoginBlackThemeBinding

    /**
     * Created at the end of initView, so it stays uninitialized when onCreate finishes early;
     * onDestroy checks for that.
     */
    lateinit var loading: LoadingDialog

    /**
     * Slides a view vertically to targetPosition, doing nothing for views that are not VISIBLE or
     * already there. animate() starts on its own on the next frame, so no start() call is needed.
     */
    private fun animationTopY(view: View, targetPosition: Float) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        if (view.translationY == targetPosition) {
            return
        }
        view.apply {
            animate().translationY(targetPosition)
        }
    }

    /**
     * 判断用户是否存在，不存在则注册
     * 注册完成后直接登陆
     */
    private fun checkUserIfExistBeforeLogin(account: String, password: String) {
        // Final step of the chain, shared by both the existing-account and the just-registered
        // paths: on success it broadcasts the UserInfo under "userInfo" and finishes; on failure
        // it shows the message. Either way it closes the loading dialog the confirm button opened.
        val loginCallBack = object : LifecycleScopeCallback<UserInfo>(this) {
            override fun safeOnSuccess(response: UserInfo) {
                hideLoading()
                val buddle = Bundle()
                buddle.putParcelable("userInfo", response)
                LocalBroadCastUtils.sendUserCenterBroadCast(this@LoginActivity, "ws_user_center_user_action_login_success", buddle)
                finish()
            }

            override fun safeOnFail(code: Int, msg: String?, throwable: Throwable?) {
                hideLoading()
                showErrorTips(msg)
            }
        }
        // First step: exists == 1 logs in directly, and any other value registers the account and
        // then logs in with the same credentials.
        val checkUserCallback = object : LifecycleScopeCallback<UserCheckInfo>(this) {
            override fun safeOnSuccess(response: UserCheckInfo) {
                if (response.exists == 1) {
                    WSLoginCenterRequestManager.getInstance().login(account, password, loginCallBack)
                } else {
                    WSLoginCenterRequestManager.getInstance().registerAccount(
                        account,
                        password,
                        object : LifecycleScopeCallback<UserInfo>(this@LoginActivity) {
                            override fun safeOnSuccess(response: UserInfo) {
                                WSLoginCenterRequestManager.getInstance().login(account, password, loginCallBack)
                            }

                            override fun safeOnFail(code: Int, msg: String?, throwable: Throwable?) {
                                // Registration failure ends the chain here, so the loading dialog
                                // has to be closed here as well.
                                showErrorTips(msg)
                                hideLoading()
                            }
                        }
                    )
                }
            }

            override fun safeOnFail(code: Int, msg: String?, throwable: Throwable?) {
                hideLoading()
                showErrorTips(msg)
            }
        }
        // Starts the chain; the loading dialog stays up across all requests until the login
        // callback or a failure callback closes it.
        WSLoginCenterRequestManager.getInstance().userAccountExist(account, checkUserCallback)
    }

    /**
     * 配置隐私协议文本跳转
     */
    private fun configUserPrivacy() {
        val part1 = getString(R.string.user_privacy_part_1)
        val part2 = getString(R.string.user_privacy_part_2)
        val part3 = getString(R.string.user_privacy_part_3)
        val part4 = getString(R.string.user_privacy_part_4)
        // The four strings are joined in order, so each span range below is the running sum of the
        // earlier lengths; e.g. lengths 3, 4, 1, 4 give link ranges 3 to 7 and 8 to 12.
        val spannableStringBuilder = StringBuilder(part1).append(part2).append(part3).append(part4)
        val value = SpannableString(spannableStringBuilder.toString())

        value.setSpan(ForegroundColorSpan(Color.parseColor("#4DFFFFFF")), 0, part1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Link span for part 2 with updateDrawState overridden to drop the underline while keeping
        // the rest of the default link styling.
        val part2Toush = object : URLSpan("https://www.vendor.example/company/end-user-license-agreement.html") {
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.isUnderlineText = false
            }
        }
        value.setSpan(part2Toush, part1.length, part1.length + part2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Color span over the same range as the link span, so the linked text gets this color.
        value.setSpan(ForegroundColorSpan(Color.parseColor("#1361FF")), part1.length, part1.length + part2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        value.setSpan(
            ForegroundColorSpan(Color.parseColor("#4DFFFFFF")),
            part1.length + part2.length,
            part1.length + part2.length + part3.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val part4Toush = object : URLSpan("https://www.vendor.example/privacy.html") {
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.isUnderlineText = false
            }
        }
        // Same handling for part 4: a click target without underline, colored by the span that
        // follows.
        value.setSpan(
            part4Toush,
            part1.length + part2.length + part3.length,
            part1.length + part2.length + part3.length + part4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        value.setSpan(
            ForegroundColorSpan(Color.parseColor("#1361FF")),
            part1.length + part2.length + part3.length,
            part1.length + part2.length + part3.length + part4.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        bindding.userPrivacy.text = value
        // URLSpan clicks only fire when the TextView has LinkMovementMethod; without it the links
        // render but do nothing.
        bindding.userPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 隐藏软键盘
     */
    private fun dismissInputTips(etText: EditText) {
        val imm = etText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etText.windowToken, 0)
    }

    /**
     * Converts dp to pixels, rounding to nearest through the +0.5 before truncation; e.g. 44 dp at
     * density 2.75 gives 121.5, stored as 121.
     */
    private fun dp2px(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Safe to call repeatedly; each request path calls it on both success and failure.
     */
    fun hideLoading() {
        if (loading.isShowing) {
            loading.dismiss()
        }
    }

    /**
     * 隐藏密码输入区域
     */
    private fun hidePasswordArea() {
        // Moves the form, switch link and confirm button back to their resting offsets, undoing
        // showPasswordArea.
        animationTopY(bindding.mainContainer, 0f)
        animationTopY(bindding.tvSwitchType, 0f)
        animationTopY(bindding.tvConfirm, 0f)

        // The password field and forgot-password link are forced visible at full alpha first so
        // the fade-out runs; they become GONE only when the 150 ms animation ends.
        bindding.password.apply {
            alpha = 1f
            visibility = View.VISIBLE
            animate().alpha(0f).setDuration(150).withEndAction {
                visibility = View.GONE
            }.start()
        }
        bindding.tvForgetPassword.apply {
            alpha = 1f
            visibility = View.VISIBLE
            animate().alpha(0f).setDuration(150).withEndAction {
                visibility = View.GONE
            }.start()
        }
    }

    /**
     * Fades the error banner out and lets the form slide back up; returns early if the banner is
     * already GONE, so the text watchers can call it on every keystroke.
     */
    private fun hindErrorTips() {
        if (bindding.flErrorTips.visibility == View.GONE) {
            return
        }
        animationTopY(bindding.mainContainer, 0f)

        bindding.flErrorTips.apply {
            alpha = 1f
            visibility = View.VISIBLE
            animate().alpha(0f).setDuration(150).withEndAction {
                // Text is cleared after the fade so the message stays readable while it
                // disappears.
                bindding.tvErrorInfo.text = ""
                visibility = View.GONE
            }.start()
        }
    }

    /**
     * Wires every listener and fills the app name and logo; must run after appInfo is set, since
     * the logo line dereferences it.
     */
    private fun initView() {
        bindding.tvAppName.text = appInfo?.wsAppName
        bindding.ivLogo.setImageResource(appInfo?.wsAppLogo!!)
        bindding.ivErrorTipsClose.setOnClickListener {
            hindErrorTips()
        }
        // Any edit to the account clears its field error, its error background and the banner; the
        // password watcher below does the same for the password.
        bindding.edAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                bindding.account.isErrorEnabled = false
                bindding.edAccount.setBackgroundColor(Color.TRANSPARENT)
                hindErrorTips()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        bindding.edPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                bindding.password.isErrorEnabled = false
                bindding.edPassword.setBackgroundColor(Color.TRANSPARENT)
                hindErrorTips()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        bindding.flCbAgree.setOnClickListener {
            bindding.cbAgree.isChecked = !bindding.cbAgree.isChecked
        }
        // Checking the box dismisses the banner by clicking its close icon, which clears the
        // "accept privacy" error shown by the confirm button.
        bindding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                bindding.ivErrorTipsClose.performClick()
            }
        }

        bindding.ivClose.setOnClickListener {
            // Cancel broadcast; this activity's own receiver also listens for this action.
            LocalBroadCastUtils.sendUserCenterBroadCast(this, "ws_usercenter_user_action_login_cancel", null)
            finish()
        }
        bindding.tvForgetPassword.setOnClickListener {
            BrowserUtils.jumpToBrowser(this, "https://accounts.vendor.example/web/reset-new")
        }
        // Keyboard Done on the password field submits the form; other actions return false so the
        // default handling still runs.
        bindding.edPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                bindding.tvConfirm.performClick()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // Next on the account field submits only in code mode, when the password field is hidden;
        // in password mode it returns false so focus can move to the password.
        bindding.edAccount.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT && bindding.password.visibility != View.VISIBLE) {
                bindding.tvConfirm.performClick()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        bindding.tvConfirm.setOnClickListener {
            // Account emptiness is checked before anything else, and the keyboard stays open on
            // this path.
            if (TextUtils.isEmpty(bindding.edAccount.text.toString())) {
                bindding.account.error = getString(R.string.account_can_not_be_null)
                bindding.edAccount.setBackgroundColor(Color.parseColor("#1AFF4F4F"))
                return@setOnClickListener
            }
            // Hides the keyboard from whichever field is the last one in the current mode.
            if (bindding.password.visibility == View.VISIBLE) {
                dismissInputTips(bindding.edPassword)
            } else {
                dismissInputTips(bindding.edAccount)
            }
            // Without agreement the banner is shown and no request is sent.
            if (!bindding.cbAgree.isChecked) {
                showErrorTips(getString(R.string.accept_uer_privacy))
                return@setOnClickListener
            }
            // Password mode: an empty password marks the field, otherwise the account-check chain
            // starts.
            if (bindding.password.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(bindding.edPassword.text.toString())) {
                    bindding.password.error = getString(R.string.password_can_not_be_null)
                    bindding.edPassword.setBackgroundColor(Color.parseColor("#1AFF4F4F"))
                    return@setOnClickListener
                }
                showLoading()
                checkUserIfExistBeforeLogin(bindding.edAccount.text.toString(), bindding.edPassword.text.toString())
                return@setOnClickListener
            } else {

                // Shared by the phone and email code requests; on success it opens the code input
                // screen with the typed account and keeps this activity open underneath.
                val callBack = object : LifecycleScopeCallback<Any>(this@LoginActivity) {
                    override fun safeOnSuccess(response: Any) {
                        hideLoading()
                        val intent = Intent(this@LoginActivity, VerifyCodeInputActivity::class.java)
                        intent.putExtra("account", bindding.edAccount.text.toString())
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    }

                    override fun safeOnFail(code: Int, msg: String?, throwable: Throwable?) {
                        showErrorTips(msg)
                        hideLoading()
                    }
                }

                // Phone format is tested before email, so input matching both is treated as a
                // phone number.
                if (RegexUtils.isValidPhoneNumber(bindding.edAccount.text.toString())) {
                    showLoading()
                    WSLoginCenterRequestManager.getInstance().sendPhoneVerifyCode(bindding.edAccount.text.toString(), callBack)
                    return@setOnClickListener
                }
                if (RegexUtils.isValidEmail(bindding.edAccount.text.toString())) {
                    showLoading()
                    WSLoginCenterRequestManager.getInstance().sendEmailVerifyCode(bindding.edAccount.text.toString(), callBack)
                    return@setOnClickListener
                }
                // Neither phone nor email: the account field is marked and no request is sent.
                bindding.account.error = getString(R.string.invalid_password_or_phone)
                bindding.edAccount.setBackgroundColor(Color.parseColor("#1AFF4F4F"))
            }
        }
        // Toggles the mode by checking the password field's visibility; button texts change at
        // once, while the animations run after visibility is set.
        bindding.tvSwitchType.setOnClickListener {
            if (bindding.password.visibility == View.VISIBLE) {
                bindding.password.visibility = View.GONE
                bindding.tvForgetPassword.visibility = View.GONE
                bindding.tvConfirm.text = getString(R.string.phone_login)
                bindding.tvSwitchType.text = getString(R.string.switch_phone)
                hidePasswordArea()
            } else {
                bindding.password.visibility = View.VISIBLE
                bindding.tvForgetPassword.visibility = View.VISIBLE
                bindding.tvConfirm.text = getString(R.string.email_login)
                bindding.tvSwitchType.text = getString(R.string.switch_verify_code)
                showPasswordArea()
            }
        }
        // Spans and the loading dialog are set up last, once all listeners are in place.
        configUserPrivacy()
        loading = LoadingDialog(this)
    }

    /**
     * Shows errorInfo in the banner, falling back to the network error text when it is null or
     * empty.
     */
    fun showErrorTips(errorInfo: String?) {
        // With the banner already showing, only the text is replaced, with no new slide or fade.
        if (bindding.flErrorTips.visibility == View.VISIBLE) {
            bindding.tvErrorInfo.text = if (errorInfo.isNullOrEmpty()) {
                getString(R.string.net_work_error)
            } else {
                errorInfo
            }
            return
        }
        // Pushes the form down by 44 dp to make room for the banner; hindErrorTips moves it back
        // to 0.
        animationTopY(bindding.mainContainer, dp2px(44f).toFloat())
        bindding.flErrorTips.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(300).withEndAction {
                // Text is set only when the 300 ms fade-in ends, so the banner fades in before the
                // message appears.
                bindding.tvErrorInfo.text = if (errorInfo.isNullOrEmpty()) {
                    getString(R.string.net_work_error)
                } else {
                    errorInfo
                }
                visibility = View.VISIBLE
            }.start()
        }
    }

    private fun showLoading() {
        if (!loading.isShowing) {
            loading.show()
        }
    }

    /**
     * 显示密码输入框
     */
    private fun showPasswordArea() {
        // Fades the password field and forgot-password link in over 300 ms; the visibility itself
        // is set by the switch handler before this call.
        bindding.password.apply {
            alpha = 0f
            animate().alpha(1f).setDuration(300).withEndAction {
                visibility = View.VISIBLE
            }.start()
        }
        bindding.tvForgetPassword.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(300).withEndAction {
                visibility = View.VISIBLE
            }.start()
        }
        // Moves the switch link and confirm button down by 44 dp plus the account field's height
        // to leave room for the password row, and moves the form up by 37 dp.
        animationTopY(bindding.tvSwitchType, dp2px(44f) + bindding.account.height.toFloat())
        animationTopY(bindding.tvConfirm, dp2px(44f) + bindding.account.height.toFloat())
        animationTopY(bindding.mainContainer, -dp2px(37f).toFloat())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindding = ActivityLoginBlackThemeBinding.inflate(layoutInflater)
        setContentView(bindding.root)
        // A missing config closes the screen before initView, which would otherwise dereference
        // it.
        appInfo = WsLoginCenterLauncher.getInstance().wsLoginCenterInitConfig
        if (appInfo == null) {
            finish()
            return
        }
        initView()
        // Both actions close this activity: success comes from the login chain and cancel from the
        // close icon.
        val filter = IntentFilter()
        filter.addAction("ws_user_center_user_action_login_success")
        filter.addAction("ws_usercenter_user_action_login_cancel")
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // loading is not initialized if onCreate returned before initView.
        if (::loading.isInitialized) {
            hideLoading()
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver)
    }

    /**
     * Property initializer, so the receiver exists before onCreate registers it and before
     * onDestroy unregisters it.
     */
    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Broadcasts with a null or empty action are ignored.
            if (intent?.action.isNullOrEmpty()) {
                return
            }
            when (intent?.action) {
                "ws_usercenter_user_action_login_cancel",
                "ws_user_center_user_action_login_success" -> {
                    this@LoginActivity.finish()
                }
            }
        }
    }
}
