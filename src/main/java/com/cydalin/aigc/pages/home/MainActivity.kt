/*
 * Hosts the home screen. It builds its view tree by hand, swaps a creating fragment and a painting
 * fragment inside one container, and shows either a login button or the user's avatar. Login state
 * arrives several ways: a local broadcast from the login screen, event-bus messages, and an
 * account check whenever the app process returns to the foreground. Each path either stores
 * profile fields in shared preferences and calls showUserAvatar, or asks MainPresenter to log out,
 * which later calls onLogout. currentFragment is shared by switchFragment, hideKeyBorad,
 * onNewIntent and the touch and result forwarding, which cast it and so need switchFragment to
 * have set it first.
 */
package com.cydalin.aigc.pages.home

import app.util.ActivityUtils2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.core.AppContext
import com.cydelor.moblie.cydalin.login.LoginActivity
import com.cydelor.moblie.cydalin.login.WSLoginCenterBoosterParams
import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.cydalin.moblie.login.R as LoginR
import com.cydalin.aigc.EditFragmentCallback
import com.cydalin.aigc.R
import com.cydalin.aigc.databinding.MainBinding
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import com.cydalin.common.base.mvp.BaseMvpActivity
import com.cydalin.common.popup.GuidePopup
import com.cydalin.common.state.AppState
import app.util.SharedPrefs
import app.event.Status
import app.policy.PrivacyPolicyDialog
import app.token.TokenRefreshThread
import com.cydalin.common.views.roundImage.RoundedImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * The route path lets other screens open this activity through ARouter by path instead of by
 * class.
 */
@Route(path = "/main/MainActivity")
class MainActivity : BaseMvpActivity<MainView, MainPresenter>(), MainView, View.OnClickListener, LifecycleObserver {
    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Built on first access, which createContentView triggers; every later access returns the same
     * binding.
     */
    private val mMainBinding by lazy {
        val root = layoutInflater.inflate(R.layout.layout_main, null, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.bg_header
        // The labelled run block returns null at the first lookup that fails, so missingId still
        // names that view when the exception below is thrown.
        val binding = run bind@{
            val headerView = root.findViewById<View>(missingId) ?: return@bind null
            missingId = R.id.cl_main_content
            val contentLayout = root.findViewById<ConstraintLayout>(missingId) ?: return@bind null
            missingId = R.id.layout_creating
            val creatingLayout = root.findViewById<ConstraintLayout>(missingId) ?: return@bind null
            missingId = R.id.layout_inpainting
            val inpaintingLayout = root.findViewById<ConstraintLayout>(missingId) ?: return@bind null
            missingId = R.id.v_line
            val lineView = root.findViewById<View>(missingId) ?: return@bind null
            missingId = R.id.fl_container
            val container = root.findViewById<FrameLayout>(missingId) ?: return@bind null
            missingId = R.id.iv_main_first
            val firstImage = root.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.iv_main_second
            val secondImage = root.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.iv_main_third
            val thirdImage = root.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.btn_subscribe
            val subscribeIcon = root.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.tv_name
            val avatarImage = root.findViewById<RoundedImageView>(missingId) ?: return@bind null
            missingId = R.id.tool_menu
            val bottomView = root.findViewById<View>(missingId) ?: return@bind null
            missingId = R.id.cancel_button
            val firstText = root.findViewById<TextView>(missingId) ?: return@bind null
            missingId = R.id.btn_login
            val loginText = root.findViewById<TextView>(missingId) ?: return@bind null
            missingId = R.id.tv_main_last
            val lastText = root.findViewById<TextView>(missingId) ?: return@bind null
            // root is cast to ConstraintLayout, so a layout whose top element is another type
            // throws ClassCastException here.
            MainBinding(
                root as ConstraintLayout, headerView,
                contentLayout, creatingLayout, inpaintingLayout, lineView,
                container, firstImage, secondImage, thirdImage, subscribeIcon,
                avatarImage, bottomView, firstText, loginText, lastText
            )
        }
        binding ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    /**
     * Stays null until the first login click and doubles as the flag that loginReceiver is
     * registered, so repeated clicks register it only once.
     */
    private var loginFilter: IntentFilter? = null
    /**
     * Holds the most recent popup so onLogout can dismiss it.
     */
    private var guidePopup: GuidePopup? = null
    /**
     * The fragment now shown in fl_container; switchFragment is the only place that changes it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Both tab fragments are created lazily and then kept, so switching tabs reuses the same
     * instances and their state.
     */
    var creatingFragment: Fragment? = null
    var paintingFragment: Fragment? = null
    /**
     * Registered with LocalBroadcastManager on the first login click and unregistered in
     * onDestroy.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (TextUtils.isEmpty(intent.action)) {
                return
            }

            // Success and cancel are handled the same way, and the avatar is shown only when the
            // broadcast's params bundle carries a userInfo.
            if (intent.action == "ws_user_center_user_action_login_success"
                || intent.action == "ws_usercenter_user_action_login_cancel"
            ) {
                try {
                    SensorsDataAPI.sharedInstance()
                        .track("LoginPage_login_success")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val params = intent.getBundleExtra("params")
                val userInfo = params?.getParcelable<UserInfo>("userInfo")
                userInfo?.let {
                    // Stored so initView, autoLoginSuccess and onAppForeground can restore the
                    // profile after the activity is recreated.
                    SharedPrefs.putValue("sp_key_user_avatar", it.avatar)
                    SharedPrefs.putValue("sp_key_user_mobile", it.mobile)
                    SharedPrefs.putValue("sp_key_user_email", it.email)
                    SharedPrefs.putValue("sp_key_user_name", it.nickname)

                    showUserAvatar(it.avatar)
                }
                AppState.sendAppEvent()
            }
        }
    }

    override fun createPresenter(): MainPresenter? {
        // The presenter gets this activity's lifecycle scope, so its coroutines end with the
        // activity.
        return MainPresenter(lifecycleScope)
    }

    override fun createContentView(): View {
        return mMainBinding.root
    }

    /**
     * Started in initData and stopped with quitSafely in onDestroy.
     */
    private val backgroundThread = TokenRefreshThread()

    override fun initData() {
        backgroundThread.start()
    }

    override fun initView() {
        // The privacy dialog shows on every launch until the stored flag becomes true.
        val isShow = SharedPrefs.getValue("sp_key_privacy_policy", false) as Boolean
        if (!isShow) {
            if (ActivityUtils2.isActivityAlive(this)) {
                val privacyDialog = PrivacyPolicyDialog(this)
                privacyDialog.listener = null
                privacyDialog.show(0f, 0.78f)
            }
        }
        // The screen always opens on the creating tab.
        if (creatingFragment == null) {
            creatingFragment = CreatingFragment()
        }
        switchFragment(creatingFragment!!)

        // The stored avatar is restored only while the login centre reports a non-empty access
        // token.
        if (!TextUtils.isEmpty(WsLoginCenterLauncher.instance.accessToken)) {
            val avatar =
                SharedPrefs.getValue("sp_key_user_avatar", "") as String
            showUserAvatar(avatar)
        }

        mMainBinding.creatingTab.setOnClickListener(this)
        mMainBinding.paintingTab.setOnClickListener(this)
        mMainBinding.avatar.setOnClickListener(this)
        mMainBinding.proIcon.setOnClickListener(this)
        mMainBinding.loginButton.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    fun showUserAvatar(avatar: String?) {
        // Does nothing when ActivityUtils2.isActivityAlive reports false, so Glide is not started
        // on a dead activity.
        if (ActivityUtils2.isActivityAlive(this)) {
            mMainBinding.loginButton.visibility = View.GONE
            mMainBinding.avatar.visibility = View.VISIBLE
            mMainBinding.proIcon.visibility = View.VISIBLE

            Glide.with(this).load(avatar)
                .into(mMainBinding.avatar)

            AppState.avatarEvent.observe(
                this,
                AvatarObserver(this)
            )
        }
    }

    /**
     * Called by MainPresenter after a successful logout. It reverses the visibility set by
     * showUserAvatar and tells whichever tab fragments exist, each of which must implement
     * EditFragmentCallback or the cast throws.
     */
    override fun onLogout() {
        mMainBinding.avatar.visibility = View.GONE
        mMainBinding.proIcon.visibility = View.GONE
        mMainBinding.loginButton.visibility = View.VISIBLE

        creatingFragment?.let {
            (it as EditFragmentCallback).updateLoginVisibility(View.GONE)
        }
        paintingFragment?.let {
            (it as EditFragmentCallback).updateLoginVisibility(View.GONE)
        }
        guidePopup?.dismissPopup()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoLoginSuccess(message: Status.Loading) {
        val avatar =
            SharedPrefs.getValue("sp_key_user_avatar", "") as String
        showUserAvatar(avatar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTokenFailed(message: Status.Success) {
        (presenter as MainPresenter?)?.logout()
    }

    /**
     * Because onCreate adds this activity to ProcessLifecycleOwner, this runs each time the whole
     * app comes to the foreground, not on every start of this activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        // The stored email is preferred; the mobile number is used only when the email is empty.
        var account = SharedPrefs.getValue(
            "sp_key_user_email",
            ""
        ) as String
        if (TextUtils.isEmpty(account)) {
            account = SharedPrefs.getValue(
                "sp_key_user_mobile",
                ""
            ) as String
        }

        val resultCallback = object : WSLoginCenterCommonCallback {
            override fun onSuccess(response: Any) {
                if (response is Boolean) { //自动登录失败
                    // Only a Boolean false leads to logout; true or any non-Boolean response is
                    // ignored.
                    if (!response) {
                        (presenter as MainPresenter?)?.logout()
                    }
                }
            }

            override fun onFail(code: Int, message: String?, error: Throwable?) {
            }
        }
        if (TextUtils.isEmpty(account)) {
            resultCallback.onSuccess(
                AppContext.context.getString(LoginR.string.invalid_password_or_phone)
            )
        } else {
            // The check answers through resultCallback.
            WsLoginCenterLauncher.instance.checkUserAccountExist(account, resultCallback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is passed on to the visible fragment after the base handling.
        super.onActivityResult(requestCode, resultCode, data)
        (currentFragment as EditFragmentCallback).onActivityResult(requestCode, resultCode, data)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The visible fragment sees each touch first; when it returns true the event is consumed
        // and the activity's views never get it.
        if ((currentFragment as EditFragmentCallback).dispatchTouchEvent(ev!!)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_name -> {
                // Each avatar click builds a new popup and replaces the stored reference.
                guidePopup = GuidePopup()
                guidePopup?.apply {
                    this.context = this@MainActivity
                    this.contentView = null
                    this.layoutId = R.layout.layout_popup_main_content
                    this.build()
                }

                // Both offsets come from dimension resources; the x offset is passed negated to
                // showAtAnchor.
                val offsetX = resources.getDimension(R.dimen.size_20dp)
                    .toInt()
                val offsetY = resources.getDimension(R.dimen.size_70dp)
                    .toInt()

                (guidePopup?.findView(R.id.cdl_base_container) as ConstraintLayout?)
                    ?.setOnClickListener(GuideFirstClickListener(this))

                (guidePopup?.findView(R.id.cdl_personal_auth_container) as ConstraintLayout?)
                    ?.setOnClickListener(GuideSecondClickListener(this))

                (guidePopup?.findView(R.id.cl_order_container) as ConstraintLayout?)
                    ?.setOnClickListener(GuideThirdClickListener(this))

                guidePopup?.showAtAnchor(mMainBinding.avatar, -offsetX, offsetY, Gravity.BOTTOM or Gravity.START)
            }
            // The creating tab reuses the existing fragment, or creates one the first time.
            R.id.layout_creating -> {
                val fragment = creatingFragment
                if (null == fragment) {
                    creatingFragment = CreatingFragment()
                }
                switchFragment(creatingFragment!!)
                mMainBinding.paintingIndicator.visibility = View.GONE
                mMainBinding.creatingIndicator.visibility = View.VISIBLE
                mMainBinding.creatingHint.visibility = View.VISIBLE
                mMainBinding.paintingHint.visibility = View.GONE
                mMainBinding.paintingView.isSelected = false
                // Called after switchFragment because hideKeyBorad picks its window token from the
                // new currentFragment.
                hideKeyBorad()
            }
            R.id.layout_inpainting -> {
                // With a null intent, a newly created painting fragment gets no arguments.
                switchFragment(getPaintingFragment(null))
                mMainBinding.paintingIndicator.visibility = View.VISIBLE
                mMainBinding.creatingIndicator.visibility = View.GONE
                mMainBinding.creatingHint.visibility = View.GONE
                mMainBinding.paintingHint.visibility = View.VISIBLE
                mMainBinding.paintingView.isSelected = true
                hideKeyBorad()
            }
            R.id.btn_subscribe -> {
                ARouter.getInstance()
                    .build("/subscribe/SubscribeActivity")
                    .withString("from", "ProIcon")
                    .navigation()
            }
            R.id.btn_login -> {
                // The receiver is registered before the login screen opens so the result broadcast
                // is not missed.
                if (null == loginFilter) {
                    loginFilter = IntentFilter()
                    loginFilter?.addAction("ws_user_center_user_action_login_success")
                    loginFilter?.addAction("ws_usercenter_user_action_login_cancel")
                    LocalBroadcastManager.getInstance(this)
                        .registerReceiver(loginReceiver, loginFilter!!)
                }

                try {
                    SensorsDataAPI.sharedInstance()
                        .track("HomePage_login_click")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                (presenter as MainPresenter?)?.let {
                    // The activity comes from the presenter's view reference rather than from
                    // this.
                    val activity = it.viewRef?.get() as Activity
                    val params = WSLoginCenterBoosterParams("")
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                    // The login screen slides in from the bottom while this screen keeps its
                    // place.
                    activity.overridePendingTransition(
                        LoginR.anim.anim_bottom_to_top,
                        LoginR.anim.anim_keep_origin
                    )
                }
            }
        }
        // Runs for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Undoes every registration made in onCreate and on the login click, and stops the token
     * thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(loginReceiver)
        backgroundThread.quitSafely()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus registration is needed for the @Subscribe methods to receive events; the
        // process observer drives onAppForeground.
        EventBus.getDefault().register(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Creates the painting fragment at most once. The intent's extras become its arguments only at
     * creation, so later calls ignore the intent and onNewIntent calls setupFromIntent instead.
     */
    private fun getPaintingFragment(intent: Intent?): Fragment {
        if (null == paintingFragment) {
            paintingFragment = PaintingFragment()
            intent?.let {
                val args = Bundle()
                args.putString("mask_preview", it.getStringExtra("mask_preview"))
                args.putString("mask_gray", it.getStringExtra("mask_gray"))
                args.putString("img_src", it.getStringExtra("img_src"))
                args.putString("mask_edit", it.getStringExtra("mask_edit"))
                args.putString("src_text", it.getStringExtra("src_text"))
                paintingFragment?.arguments = args
            }
        }
        return paintingFragment!!
    }

    /**
     * Fragments are hidden and shown, not replaced, so each stays added with its state. For
     * example, with creating shown, the first switch to painting hides creating and adds painting;
     * switching back hides painting and shows creating.
     */
    fun switchFragment(targetFragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // This branch runs when a different fragment is on screen; otherwise nothing needs hiding.
        if (null != currentFragment && currentFragment != targetFragment) {
            if (!targetFragment.isAdded) {
                transaction.hide(currentFragment!!)
                transaction.add(R.id.fl_container, targetFragment)
                transaction.commit()
            } else {
                transaction.hide(currentFragment!!)
                transaction.show(targetFragment)
                transaction.commit()
            }
            currentFragment = targetFragment
        } else {
            currentFragment = targetFragment
            if (!targetFragment.isAdded) {
                transaction.add(R.id.fl_container, targetFragment)
                transaction.commit()
            } else {
                transaction.show(targetFragment)
                transaction.commit()
            }
        }
    }

    /**
     * Hides the soft keyboard, using the window token of the view that belongs to the current tab.
     */
    private fun hideKeyBorad() {
        val imm: InputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // A token from any attached view of this window works, so the choice only has to be a view
        // that is attached.
        imm.hideSoftInputFromWindow(
            if (currentFragment === creatingFragment) mMainBinding.creatingView.windowToken else mMainBinding.paintingView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An "inpaint" request has three cases: no painting fragment yet, so it is created with
        // the intent's extras; painting exists but is hidden, so it is shown and refreshed from
        // the intent; or painting is already visible and is only refreshed.
        if (intent?.getStringExtra("to_page") == "inpaint") {
            if (currentFragment !is PaintingFragment) {
                if (paintingFragment == null) {
                    switchFragment(getPaintingFragment(intent))
                } else {
                    switchFragment(paintingFragment!!)
                    (paintingFragment as PaintingFragment).setupFromIntent(intent)
                }
                mMainBinding.paintingIndicator.visibility = View.VISIBLE
                mMainBinding.creatingIndicator.visibility = View.GONE
                mMainBinding.creatingHint.visibility = View.GONE
                mMainBinding.paintingHint.visibility = View.VISIBLE
            } else {
                (currentFragment as PaintingFragment).setupFromIntent(intent)
            }
        }
        // Checked after any switch above, so an inpaint request never reaches the creating
        // fragment.
        if (currentFragment is CreatingFragment) {
            (currentFragment as CreatingFragment).handleIntent(intent)
        }

    }
}
