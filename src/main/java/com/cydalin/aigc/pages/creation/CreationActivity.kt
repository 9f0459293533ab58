/*
 * Hosts one creation screen, chosen by the routed createType string, as a fragment implementing
 * CreationPage inside frame_layout, under a shared header with a credits label and a back button.
 * onCreate builds the binding, injects the routed extras and then calls initPage, which creates
 * the fragment and stores it in creationPage. Touch events, activity results and billing data are
 * later forwarded to that page. onNewIntent updates createType and config, then either hands the
 * intent to the current fragment or rebuilds the page. The stopped flag, set in onStop and cleared
 * in onResume, silences billing error toasts while the screen is not visible.
 */
package com.cydalin.aigc.pages.creation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment
import com.cydalin.common.base.BaseActivity
import com.cydalin.common.login.LoginManager
import com.cydalin.common.network.bean.BillingInfo
import com.cydalin.process.bean.ICPaint
import app.databinding.ImageCardBinding
import app.creation.listeners.CreationPage
import app.creation.listeners.CreationProgressObserver
import app.creation.listeners.CreationTouchListener
import app.creation.listeners.CreationShowClickListener
import app.creation.listeners.CreationHideClickListener
import app.creating.listeners.ScrollToTopRunnable
import app.picture.fragment.listeners.ScrollToTopRunnable as PictureScrollRunnable
import app.core.AppContext
import app.billing.BillingManager
import app.billing.DataCallback
import app.util.ClickThrottle
import app.util.SharedPrefs
import app.util.ToastUtils
import app.log.Logger
import app.util.ActivityUtils2
import org.json.JSONException

@Route(path = "/creation/CreationActivity")
class CreationActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val TAG = "CreationActivity"

        const val DEFAULT_STATE = 0
    }

    // 创作类型
    @JvmField @Autowired(name = "createType")
    var createType: String? = null

    // 创作页面
    private var creationPage: CreationPage? = null

    /**
     * Inflates image_card with no parent and looks up each required child by ID. The first missing
     * view ends initialization with a NullPointerException that names its resource. The first
     * access, binding.root in onCreate, builds the instance, and every later access reuses it.
     */
    private val binding: ImageCardBinding by lazy {
        val view = layoutInflater.inflate(R.layout.image_card, null, false)

        // Reports the first required view that the layout lacks.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val header = view.findViewById<ConstraintLayout>(R.id.header) ?: missingView(R.id.header)
        val bodyLayout = view.findViewById<ConstraintLayout>(R.id.cl_body) ?: missingView(R.id.cl_body)
        val iconFrame = view.findViewById<FrameLayout>(R.id.fl_icon) ?: missingView(R.id.fl_icon)
        val iconView = view.findViewById<ImageView>(R.id.iv_icon) ?: missingView(R.id.iv_icon)
        val frameLayout = view.findViewById<FrameLayout>(R.id.frame_layout) ?: missingView(R.id.frame_layout)
        val firstLabel = view.findViewById<TextView>(R.id.tv_credits) ?: missingView(R.id.tv_credits)
        val secondLabel = view.findViewById<TextView>(R.id.tv_tip) ?: missingView(R.id.tv_tip)
        val backButton = view.findViewById<ImageView>(R.id.image_two) ?: missingView(R.id.image_two)
        val extraIcon = view.findViewById<ImageView>(R.id.iv_extra) ?: missingView(R.id.iv_extra)
        val thirdLabel = view.findViewById<TextView>(R.id.tv_title) ?: missingView(R.id.tv_title)
        val stub = view.findViewById<ViewStub>(R.id.vs_tutorial_tip) ?: missingView(R.id.vs_tutorial_tip)

        // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
        // with a ClassCastException.
        ImageCardBinding(
            view as ConstraintLayout, header, bodyLayout, iconFrame, iconView, frameLayout,
            firstLabel, secondLabel, backButton, extraIcon, thirdLabel, stub
        )
    }

    @JvmField @Autowired(name = "config")
    var config: ICPaint? = null

    // 教程提示
    private var tipView: View? = null

    /**
     * True from onStop until the next onResume; in this file only billingCallback.onError reads
     * it.
     */
    private var stopped = false

    /**
     * The current page sees each touch event first and consumes it by returning true. A null page
     * or a false result falls through to normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (creationPage?.dispatchTouchEvent(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 会员服务信息
     */
    private val billingCallback = object : DataCallback<BillingInfo> {
        override fun onError(throwable: Throwable) {
            // A failure that arrives after onStop is dropped without a toast.
            if (stopped) {
                return
            }
            ToastUtils.showToastRes(AppContext.context, R.string.home_credit_fetch_fail)
        }

        override fun onSuccess(param: BillingInfo?) {
            // param must be non-null here, because the cast throws on null.
            val info = param as BillingInfo

            // The result is forwarded only when ActivityUtils2.isActivityAlive passes, because the
            // sync can finish after the screen is gone.
            if (ActivityUtils2.isActivityAlive(this@CreationActivity)) {
                creationPage?.onBillingInfo(info)
            }
        }
    }

    /**
     * 会员积分显示
     */
    @SuppressLint("SetTextI18n")
    fun showCredits(credits: Int) {
        // Credits are shown only to a logged-in user; otherwise the label is hidden whatever value
        // is passed. For example, credits 120 renders the common_credit string, two spaces, then
        // 120.
        if (WsLoginCenterLauncher.getInstance().isLogin) {
            binding.textOne.visibility = View.VISIBLE
            binding.textOne.text = String.format(resources.getString(R.string.common_credit) + "  %d", credits)
        } else {
            binding.textOne.visibility = View.GONE
        }
    }

    /**
     * Returns the same lazily built binding the activity draws, so callers change the views
     * actually on screen.
     */
    fun getCreationBinding(): ImageCardBinding {
        return binding
    }

    /**
     * 初始化创作界面
     */
    fun initPage(intent: Intent?, savedInstanceState: Bundle?) {

        // With no saved state, a new page is built from createType and added to the container.
        // After a restore, the fragment manager already holds the page, so only the reference is
        // recovered. The header changes and the title below are applied in both cases.
        Logger.d(TAG, "initPage: createType = $createType")
        Logger.d(TAG, "initPage: config = $config")

        if (savedInstanceState == null) {
            val page: CreationPage? = when {
                // An empty or unrecognised createType yields no page. The branch further down then
                // only logs a warning and leaves the container empty.
                TextUtils.isEmpty(createType) -> {
                    null
                }
                "StickFigure" == createType -> {
                    StickPaintEditFragment()
                }
                "TextAI" == createType -> {
                    CreatingFragment()
                }
                "PicAI" == createType -> {
                    PictureFragment()
                }
                "inpaint" == createType -> {
                    PaintingFragment().apply {
                        // Arguments are set only when all four mask and image extras are present.
                        // src_text is copied with them but is not required; getStringExtra gives
                        // null when it is absent.
                        if (intent != null
                            && intent.hasExtra("mask_preview")
                            && intent.hasExtra("mask_gray")
                            && intent.hasExtra("img_src")
                            && intent.hasExtra("mask_edit")
                        ) {
                            val args = Bundle()
                            args.putString(
                                "mask_preview",
                                intent.getStringExtra("mask_preview")
                            )
                            args.putString("mask_gray", intent.getStringExtra("mask_gray"))
                            args.putString("img_src", intent.getStringExtra("img_src"))
                            args.putString("mask_edit", intent.getStringExtra("mask_edit"))
                            args.putString("src_text", intent.getStringExtra("src_text"))
                            arguments = args
                        }
                    }
                }
                else -> null
            }

            // config is added to the fragment's existing arguments instead of replacing them, so
            // the inpaint extras survive. For example, a full inpaint intent with a config ends up
            // with five string keys plus config.
            config?.let { config ->
                page?.getFragment()?.let { fragment ->
                    val args = fragment.arguments ?: Bundle()
                    args.putParcelable("config", config)
                    fragment.arguments = args
                }
            }

            if (null != page) {
                val newFragment = page.getFragment()
                // Non-null only when initPage runs again from onNewIntent, because on the first
                // call from onCreate creationPage is still null.
                val oldFragment = creationPage?.getFragment()

                Logger.d(TAG, "$oldFragment  -- ${oldFragment?.isAdded}")

                // A replacement removes the old fragment and adds the new one in a single
                // transaction. Only the first-time add is tagged with the class name.
                if (null != oldFragment && oldFragment.isAdded) {
                    supportFragmentManager.beginTransaction()
                        .remove(oldFragment)
                        .add(R.id.frame_layout, newFragment!!)
                        .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.frame_layout, newFragment!!, newFragment.javaClass.name)
                        .commit()
                }
                creationPage = page
            } else {
                Logger.w(TAG, "CreationPage is NULL!")
            }
        } else {
            // A restored fragment that does not implement CreationPage leaves creationPage null,
            // so the later forwarding calls do nothing.
            creationPage = supportFragmentManager.findFragmentById(R.id.frame_layout) as? CreationPage
        }

        // 如果是Inpaint，不显示头部导航
        if ("inpaint" == createType) {
            // Inpaint hides both the header and imageOne. This runs on every initPage call,
            // including after a restore.
            binding.header.visibility = View.GONE
            binding.imageOne.visibility = View.GONE
        } else if ("StickFigure" == createType) {
            binding.textTwo.text = getString(R.string.creating_generate_tip_vip)
        }

        // With no page, the title is set to null and shows as empty.
        binding.textThree.text = creationPage?.getTitle()
    }

    fun setControlsEnabled(enabled: Boolean) {
        // The header, both labels and imageOne change together, and only while the activity passes
        // the alive check.
        if (ActivityUtils2.isActivityAlive(this)) {
            binding.header.isEnabled = enabled
            binding.textTwo.isEnabled = enabled
            binding.textOne.isEnabled = enabled
            binding.imageOne.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first, then every result is passed on to the page.
        creationPage?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Default back handling runs first, then a tracking event named after the current
        // createType is sent. A null or unknown type sends nothing, and a JSONException from track
        // is caught and printed.
        super.onBackPressed()
        when (createType) {
            // 线稿图
            "StickFigure" -> "DrawingAIEditPage_return_click"
            "TextAI" -> "TextAIPage_return_click"
            // 图生图
            "PicAI" -> "PicAIPage_return_click"
            // 局部重绘
            "inpaint" -> "InpaintPage_return_click"
            else -> null
        }?.also { eventName ->
            try {
                SensorsDataAPI.sharedInstance().track(eventName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }

    override fun onClick(v: View?) {
        // Both buttons go through ClickThrottle.tryClick, and a rejected click is dropped. A
        // header tap refreshes billing with the callback when logged in and online, shows a
        // network toast when logged in but offline, and starts login when logged out.
        when (v?.id) {
            R.id.header -> {
                if (!ClickThrottle.tryClick()) {
                    return
                }
                if (WsLoginCenterLauncher.getInstance().isLogin) {
                    if (ActivityUtils2.isNetworkAvailable(this)) {
                        BillingManager.syncBillingInfo(billingCallback)
                    } else {
                        ToastUtils.showFormattedToast(applicationContext, 0, "网络错误请重试")
                    }
                } else {
                    LoginManager.instance.login(this)
                }
            }
            R.id.image_two -> {
                if (!ClickThrottle.tryClick()) {
                    return
                }
                // Going through onBackPressed makes the button send the same tracking event as the
                // system back action.
                onBackPressed()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding.root builds the binding. Injection must then come before initPage,
        // because initPage reads createType and config.
        setContentView(binding.root)

        // ARouter.
        ARouter.getInstance().inject(this)

        // init page.
        initPage(intent, savedInstanceState)

        binding.header.setOnClickListener(this)
        binding.header.setOnTouchListener(CreationTouchListener(this))
        binding.imageTwo.setOnClickListener(this)

        // 剩余点数
        BillingManager.balance.observe(this, CreationProgressObserver(this))

        if (ActivityUtils2.isNetworkAvailable(this) && WsLoginCenterLauncher.getInstance().isLogin) {
            BillingManager.syncBillingInfo()
        }
    }

    override fun onLoginOutSuccess() {
        super.onLoginOutSuccess()

        if (ActivityUtils2.isActivityAlive(this)) {
            // Logging out hides the credits label without waiting for a balance update.
            binding.textOne.visibility = View.GONE
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // ARouter.
        if (!TextUtils.isEmpty(intent?.getStringExtra("createType"))) {
            createType = intent?.getStringExtra("createType")
        }

        config = intent?.getParcelableExtra("config")

        Logger.d(TAG, "onNewIntent createType = $createType")
        Logger.d(TAG, "onNewIntent config = $config")

        // With no current page, nothing more happens. Otherwise, a fragment of the matching class
        // is reused and any other fragment makes initPage rebuild the page with null state. At
        // most one of the four checks can match.
        creationPage?.getFragment()?.let { fragment ->
            if ("inpaint" == createType) {
                if (fragment is PaintingFragment) {
                    intent?.let {
                        // For inpaint, setupFromIntent runs only when is_need_scroll is false or
                        // absent. For TextAI and PicAI, a true flag posts a scroll to the top
                        // instead.
                        if (!it.getBooleanExtra("is_need_scroll", false)) {
                            fragment.setupFromIntent(it)
                        }
                    }
                } else {
                    initPage(intent, null)
                }
            }

            if ("TextAI" == createType) {
                if (fragment is CreatingFragment) {
                    intent?.let {
                        if (it.getBooleanExtra("is_need_scroll", false)) {
                            // The scroll runs 100 ms later on the scroll view's message queue, not
                            // at once.
                            fragment.binding.scrollView
                                .postDelayed(ScrollToTopRunnable(fragment), 100)
                        }
                    }
                } else {
                    initPage(intent, null)
                }
            }

            if ("PicAI" == createType) {
                if (fragment is PictureFragment) {
                    intent?.let {
                        if (it.getBooleanExtra("is_need_scroll", false)) {
                            fragment.binding.scrollView
                                .postDelayed(PictureScrollRunnable(fragment), 100)
                        }
                    }
                } else {
                    initPage(intent, null)
                }
            }

            if ("StickFigure" == createType) {
                if (fragment is StickPaintEditFragment) {
                    // Already showing the stick figure editor.
                } else {
                    initPage(intent, null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        stopped = false
        // A balance that has not loaded yet shows as 0.
        showCredits(BillingManager.balance.value?.toInt() ?: 0)
    }

    override fun onStop() {
        super.onStop()

        stopped = true
    }

    /**
     * Showing inflates the stub, and a ViewStub can be inflated only once, so showing must not be
     * repeated. Hiding sets the view to GONE, cancels the animation and writes false to
     * sp_show_tips_export. That write happens even if the tip was never shown.
     */
    fun setTipVisible(visible: Boolean) {
        if (visible) {
            // Show tip view.
            tipView = binding.stub.inflate()

            // Play animation.
            tipView?.findViewById<LottieAnimationView>(R.id.lottie)?.playAnimation()

            // A tap on the animation goes to CreationShowClickListener, and a tap on the close
            // icon goes to CreationHideClickListener.
            tipView?.findViewById<LottieAnimationView>(R.id.lottie)?.setOnClickListener(CreationShowClickListener(this))
            tipView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(CreationHideClickListener(this))
        } else {
            tipView?.visibility = View.GONE
            tipView?.findViewById<LottieAnimationView>(R.id.lottie)?.cancelAnimation()

            // Reset next flag.
            SharedPrefs.putValue("sp_show_tips_export", false)
        }
    }
}
