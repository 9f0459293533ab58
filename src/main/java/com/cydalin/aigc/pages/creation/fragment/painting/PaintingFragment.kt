/*
 * Runs the inpaint page: a picture with its mask preview, a prompt box, a horizontal strip of
 * examples and a generate button. The picture and mask paths sit in four fields, filled either by
 * setup from the opening arguments or a returning intent, or by PaintingViewModel.loadUri from an
 * example copied into files/inpaint. Both paths then post PaintingLayoutRunnable to lay out the
 * preview. Generate throttles taps, sends logged-out users to login and otherwise syncs billing;
 * onBillingInfo then checks credit and, once a picture and gray mask exist, sends an InpaintConfig
 * to the share page.
 */
package com.cydalin.aigc.pages.creation.fragment.painting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.core.AppContext
import app.log.Logger
import app.ui.mvp.BaseMvpFragment
import app.util.ActivityUtils2
import app.util.ClickThrottle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.cydalin.aigc.EditFragmentCallback
import com.cydalin.aigc.R
import com.cydalin.common.login.LoginManager
import com.cydalin.common.network.bean.BillingInfo
import com.cydalin.process.InpaintConfig
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.google.android.material.textfield.TextInputEditText
import creation.fragment.painting.ui.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 局部重绘: the inpaint page, written from its callers (creation/fragment/painting/ui, PaintingPresenter,
 * CreationActivity and the "from" value ShareActivity knows): the mask preview over the picture, the
 * prompt box, the example pictures and its own generate button behind the credit gate.
 */
class PaintingFragment : BaseMvpFragment(), EditFragmentCallback {

    /** The views of the page layout that the page and its listeners use. */
    class Binding(val root: View) {
        /**
         * The non-null assertion makes a missing id fail while Binding is built.
         */
        private fun <T : View> view(id: Int): T = root.findViewById<T>(id)!!
        @JvmField val headerView: View = view(R.id.painting_header)
        @JvmField val footerView: View = view(R.id.painting_footer)
        @JvmField val previewContainer: View = view(R.id.painting_preview)
        @JvmField val editedImageView: ImageView = view(R.id.iv_painting_image)
        @JvmField val previewImageView: ImageView = view(R.id.iv_painting_mask)
        @JvmField val overlayView: View = view(R.id.painting_overlay)
        val prompt: TextInputEditText = view(R.id.et_painting_prompt)
        val examples: RecyclerView = view(R.id.rv_painting_examples)
        val generate: View = view(R.id.painting_generate)
    }

    /**
     * Lazy, so the layout is inflated once with no parent and every method works on that same
     * tree.
     */
    val binding by lazy { Binding(layoutInflater.inflate(R.layout.fragment_painting, null)) }

    @JvmField
    var promptInput: EditText? = null

    /** The picture being edited (img_src). */
    @JvmField
    var editedImage: String? = null

    /** The mask preview drawn over the picture (mask_preview). */
    @JvmField
    var previewImage: String? = null

    @JvmField
    var progressTextView: TextView? = null

    /**
     * The gray mask is required before anything is generated; the edit mask is passed along as is
     * and may be null.
     */
    private var maskGray: String? = null
    private var maskEdit: String? = null

    /**
     * Reads and writes go straight to the input box, so there is no separate copy to keep in sync.
     */
    var promptText: String
        get() = promptInput?.text.toString()
        set(value) {
            promptInput?.setText(value)
        }

    val viewModel = PaintingViewModel()

    /** Loads an example: its picture and mask are copied to files/inpaint, so they can be uploaded. */
    inner class PaintingViewModel {
        // Must be set through setMaskUri before loadUri, whose non-null assertion fails otherwise.
        private var maskUri: Uri? = null

        fun setMaskUri(uri: Uri) {
            maskUri = uri
        }

        suspend fun loadUri(uri: Uri) {
            // mkdirs makes the folder on first use and is harmless once it exists.
            val dir = File(AppContext.context.filesDir, "inpaint").apply { mkdirs() }
            val time = System.currentTimeMillis()
            val (image, mask) = withContext(Dispatchers.IO) {
                // Both copies share one timestamp so a picture and its mask can be paired; each
                // source is streamed into its file and both streams are closed by use, and the IO
                // dispatcher keeps the copying off the caller's thread.
                listOf(uri to "paint_tmp_$time.jpeg", maskUri!! to "mask_gray_$time.png").map { (from, name) ->
                    File(dir, name).also { file -> open(from).use { input -> file.outputStream().use { input.copyTo(it) } } }.absolutePath
                }
            }
            editedImage = image
            previewImage = mask
            // An example's mask serves as both preview and gray mask, and any edit mask left from
            // an earlier picture is dropped.
            maskGray = mask
            maskEdit = null
            binding.previewContainer.post(PaintingLayoutRunnable(this@PaintingFragment))
        }

        private fun open(uri: Uri) = uri.path!!.let {
            // A path under /android_asset/ is read from the app's assets without that prefix, so
            // /android_asset/a/b.png opens a/b.png; any other URI goes through the
            // ContentResolver.
            if (it.startsWith("/android_asset/")) AppContext.context.assets.open(it.removePrefix("/android_asset/"))
            else AppContext.context.contentResolver.openInputStream(uri)!!
        }
    }

    override fun getTitle(): String = AppContext.context.getString(R.string.str_painting_title)

    override fun getFragment(): Fragment = this

    override fun createPresenter() = PaintingPresenter(lifecycleScope)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun initView() {
        promptInput = binding.prompt
        binding.prompt.setOnClickListener(PaintingHintClearListener(binding.prompt))
        binding.root.findViewById<View>(R.id.iv_painting_clear)?.setOnClickListener(PaintingClearClickListener(this))
        binding.root.findViewById<View>(R.id.iv_painting_back)?.setOnClickListener { activity?.onBackPressed() }
        // Examples scroll horizontally and each tap goes to PaintingExampleClickHandler.
        binding.examples.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.examples.adapter = PaintingExampleAdapter(R.layout.item_painting_example).also {
            it.clickListener = PaintingExampleClickHandler(this)
        }
        binding.examples.addItemDecoration(ExampleItemDecoration(this, binding.examples))
        // The button gets a touch listener as well as the click that calls generate().
        binding.generate.setOnTouchListener(PaintingTouchListener(this))
        binding.generate.setOnClickListener { generate() }
        progressTextView = binding.root.findViewById(R.id.tv_painting_credits)
        // Observing with viewLifecycleOwner ties balance updates to this page's view lifecycle.
        BillingManager.balance.observe(viewLifecycleOwner, PaintingProgressObserver(this))
    }

    override fun initData() {
        setup(arguments)
    }

    /** The mask editor came back to this page with a new mask. */
    fun setupFromIntent(intent: Intent) {
        // The returning intent's extras go through the same setup as the opening arguments.
        setup(intent.extras)
    }

    private fun setup(args: Bundle?) {
        // A null bundle leaves every field as it was.
        args ?: return
        // A key absent from the bundle sets its field to null, while src_text only replaces the
        // prompt when present.
        editedImage = args.getString("img_src")
        previewImage = args.getString("mask_preview")
        maskGray = args.getString("mask_gray")
        maskEdit = args.getString("mask_edit")
        args.getString("src_text")?.let { promptText = it }
        // Posted to the container's queue instead of run inline, so the layout work happens after
        // setup returns.
        binding.previewContainer.post(PaintingLayoutRunnable(this))
    }

    /** The page's generate button: login when logged out, else the billing sync that ends in onBillingInfo. */
    private fun generate() {
        // Rapid repeat taps are dropped before login or billing is touched.
        if (!ClickThrottle.tryClick()) return
        if (WsLoginCenterLauncher.getInstance().isLogin) {
            // The billing result arrives later through PaintingBillingCallback and ends in
            // onBillingInfo.
            BillingManager.syncBillingInfo(PaintingBillingCallback(this))
        } else {
            LoginManager.instance.login(requireActivity())
        }
    }

    override fun onBillingInfo(billingInfo: BillingInfo?) {
        if (billingInfo == null) return
        // For example totalVal 5 and usedVal 5 leave 0, which opens the subscribe page instead of
        // generating.
        if (billingInfo.totalVal - billingInfo.usedVal <= 0) {
            ARouter.getInstance().build("/subscribe/SubscribeActivity")
                .withString("from", "CreateIcon")
                .navigation(ActivityUtils.getTopActivity())
            return
        }
        // Without a picture and its mask there is nothing to repaint.
        val image = editedImage ?: return
        val mask = maskGray ?: return
        // The ratio is the picture's own size, unreduced: bounds of 1024 by 768 give "1024:768".
        val bounds = ActivityUtils2.getImageBounds(image)
        // cvScale starts at the CFG value PaintConfig starts with.
        val config = InpaintConfig(promptText, image, mask, maskEdit, 8f, "${bounds.width()}:${bounds.height()}", null, null, previewImage)
        Logger.d("PaintingFragment", "config = $config")
        // The "from" value identifies this page to the share screen, and the config travels as
        // process_config.
        ARouter.getInstance().build("/share/ShareActivity")
            .withString("from", "/creation/CreationActivity/PaintingFragment")
            .withParcelable("process_config", config)
            .navigation(ActivityUtils.getTopActivity())
    }

    /**
     * Results delivered to this page are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun setBannerVisible(visible: Boolean) {
    }

    /**
     * Always reports the touch event as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false
}
