/*
 * Shows a progress screen while an image task runs, then hands the result to the share screen or
 * to a failure screen. initData starts a presenter request chosen by the config's runtime type,
 * along with a 15-second animation from 0 to 99 percent. The presenter answers through
 * reportResult or reportProgress. A result is held back until the animation reaches 99, so the
 * percentage finishes before any navigation to the share screen, while an error leaves at once.
 */
package com.cydalin.process

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.common.task.TaskCallbackHolder
import app.network.TaskListener
import com.app.process.databinding.ActivityProcessImgBinding
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.common.R.anim
import com.cydalin.common.base.mvp.BaseMvpActivity
import com.cydalin.aigc.R
import androidx.lifecycle.lifecycleScope
import app.log.Logger
import org.json.JSONException

@Route(path = "/processimg/ProcessActivity")
class ProcessActivity : BaseMvpActivity<TaskListener, ProcessPresenter>(),
    TaskListener {

    /**
     * Injected from the "process_config" extra; its runtime type decides which request initData
     * makes.
     */
    @Autowired(name = "process_config")
    @JvmField
    var processConfig: Config? = null

    @JvmField
    @Autowired(name = "from")
    var from: String? = null

    /**
     * Set to 2 for InpaintConfig and 3 for PaintConfig in initData; DefaultConfig leaves it at
     * DEFAULT_STATE.
     */
    private var configType = DEFAULT_STATE

    lateinit var mBinding: ActivityProcessImgBinding

    private var progressAnimator: ValueAnimator? = null
    /**
     * Last value emitted by the animator. reportResult compares it with 99 to tell whether the
     * animation has already ended.
     */
    private var progress: Int = 0
    /**
     * Set by reportResult and run by updateProgress once the value reaches 99; cleared in
     * onDestroy.
     */
    private var successCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // A tracking failure is only logged, so the page still opens.
        try {
            SensorsDataAPI.sharedInstance().track("LoadingPage_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Injection runs first, so processConfig and from are set before the rest of the lifecycle
        // reads them.
        ARouter.getInstance().inject(this)
        val view = layoutInflater.inflate(R.layout.activity_process_img, null, false)
        // missingId moves forward before each lookup, so the exception below names the first
        // required view not found.
        var missingId = R.id.bg_top_bar
        val bgTopBar = view.findViewById<View>(missingId)
        if (bgTopBar != null) {
            missingId = R.id.iv_back
            val ivBack = view.findViewById<ImageView>(missingId)
            if (ivBack != null) {
                missingId = R.id.iv_loading
                val ivLoading = view.findViewById<ImageView>(missingId)
                if (ivLoading != null) {
                    missingId = R.id.tv_progress
                    val tvProgress = view.findViewById<TextView>(missingId)
                    if (tvProgress != null) {
                        mBinding = ActivityProcessImgBinding(
                            view as ConstraintLayout, bgTopBar, ivBack, ivLoading, tvProgress
                        )
                        // mBinding is assigned before super.onCreate, because reading the lateinit
                        // field earlier, as createContentView does, would throw
                        // UninitializedPropertyAccessException.
                        super.onCreate(savedInstanceState)
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only types 1 and 2 release the shared task callback; of the values set in initData, that
        // matches InpaintConfig.
        if (configType == 1 || configType == 2) {
            TaskCallbackHolder.setCallback(null)
        }
        successCallback = null
        // Cancelling stops update callbacks that would otherwise keep writing to this activity's
        // views after it is destroyed.
        progressAnimator?.cancel()
    }

    override fun createPresenter(): ProcessPresenter {
        return ProcessPresenter(lifecycleScope)
    }

    override fun createContentView(): View {
        return mBinding.root
    }

    override fun initData() {
        // A null or unmatched config starts no request and no animation.
        when (val config: Config? = processConfig) {
            is DefaultConfig -> {
                Log.d(
                    "ProcessActivity", "text: ${config.text}" +
                            ", style: ${config.style}" +
                            ", scale: ${config.ratio}"
                )
                // DefaultConfig carries the fields of the v2 paint task (model 1001).
                presenter?.getPaintByConfig(PaintConfig(config.text, config.style, config.imgPath, config.strength, config.ratio,
                    config.cvScale, 1001, themeShowName = "", styleShowName = ""))
                // A linear run from 0 to 99 over 15 s is about 6.6 steps a second, so after 7.5 s
                // the text reads about 49%. It stops at 99, so 100% is shown only once a result is
                // in.
                progressAnimator = ValueAnimator.ofInt(0, 99).apply {
                    interpolator = LinearInterpolator()
                    duration = 15000L
                    addUpdateListener {
                        progress = it.animatedValue as Int
                        updateProgress(progress)
                    }
                    start()
                }
            }
            is InpaintConfig -> {
                configType = 2
                presenter?.getInpaintImage(config)
                progressAnimator = ValueAnimator.ofInt(0, 99).apply {
                    interpolator = LinearInterpolator()
                    duration = 15000L
                    addUpdateListener {
                        progress = it.animatedValue as Int
                        updateProgress(progress)
                    }
                    start()
                }
            }
            is PaintConfig -> {
                configType = 3
                presenter?.getPaintByConfig(config)
                progressAnimator = ValueAnimator.ofInt(0, 99).apply {
                    interpolator = LinearInterpolator()
                    duration = 15000L
                    addUpdateListener {
                        progress = it.animatedValue as Int
                        updateProgress(progress)
                    }
                    start()
                }
            }
        }
    }

    override fun initView() {
        Glide.with(this).load(R.drawable.gif_process_loading)
            .into(mBinding.ivLoading)

        mBinding.ivBack.setOnClickListener {
            finish()
        }

        updateProgress(0)
    }

    override fun reportResult(url: String, text: String) {
        // The result is not acted on at once; it is wrapped in successCallback. If it arrives at 5
        // s, with progress near 33, the callback waits until the animator emits 99. If the
        // animation has already ended, progress is 99 and the check below runs it now.
        successCallback = {
            when (val config = processConfig) {
                is DefaultConfig -> {
                    ARouter.getInstance()
                        .build("/share/ShareActivity")
                        .withString("imgUrl", url)
                        .withString("text", text)
                        .withString("from", from)
                        .navigation()
                    finish()
                }
                is InpaintConfig -> {
                    ARouter.getInstance()
                        .build("/share/ShareActivity")
                        .withString("imgUrl", url)
                        .withString("text", text)
                        .withString("from", from)
                        .navigation()
                    finish()
                }
                is PaintConfig -> {
                    // For PaintConfig the result is only logged, and the activity stays open.
                    Logger.d("ProcessActivity", "paintSuccess: $url")
                }
            }
        }

        if (progress == 99) {
            updateProgress(99)
        }
    }

    /**
     * This is the failure path: it passes errorCode to FailedResultActivity and closes this
     * screen.
     */
    override fun reportProgress(errorCode: Int) {
        val intent = Intent(this, FailedResultActivity::class.java)
        intent.putExtra("error_code", errorCode)
        startActivity(intent)
        overridePendingTransition(anim.activity_enter, anim.activity_exit)
        finish()
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(value: Int) {
        mBinding.tvProgress.text =
            resources.getString(R.string.str_processimg_ai_task_processing) + "  (" + value + "%)"
        // Without a stored callback, the text stays at 99% and nothing navigates. With one, it
        // shows 100% and runs the callback.
        if (value == 99 && successCallback != null) {
            mBinding.tvProgress.text =
                resources.getString(R.string.str_processimg_ai_task_processing) + "  (100%)"
            successCallback?.invoke()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
