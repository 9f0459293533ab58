/*
 * Turns a user photo plus a chosen style preset into a PaintConfig and opens the share screen to
 * process it. initView wires three areas: the expandable options panel with two seek bars, the
 * photo picker area and a horizontal style list. Loading the style list calls applySelectedPaint,
 * which stores the chosen paint and copies its strength values to the fields and bars. A picked
 * photo is decoded and saved on the IO dispatcher, then shown as a preview on the main thread.
 * onBillingInfo checks quota, snaps the photo's aspect ratio to a preset and launches the share
 * screen with the shared state (prompt, image path, paint, bar values).
 */
package com.cydalin.aigc.pages.creation.fragment.picture

import android.animation.Animator
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.log.Logger
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.R
import com.cydalin.aigc.config.PaintDefaults
import app.databinding.ActionItemBinding
import app.databinding.ExpandableScrollBinding
import app.databinding.SeekBarPanelBinding
import com.cydalin.aigc.pages.creation.CreationActivity
import app.creation.listeners.CreationPage
import app.picture.fragment.listeners.*
import app.picture.fragment.listeners.PictureStyleAdapter as PictureAdapter
import com.cydalin.aigc.pages.stickfigure.ExpandableCardView
import app.core.AppContext
import app.ui.mvp.BaseMvpFragment
import com.cydalin.common.network.bean.BillingInfo
import app.util.ActivityUtils2
import com.cydalin.common.utils.saveSmall
import com.cydalin.common.views.aiStrengthSelector.AIStrengthSelector
import com.cydalin.common.views.roundImage.RoundedImageView
import com.cydalin.process.PaintConfig
import com.cydalin.process.bean.ICPaint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 图片生图
 */
class PictureFragment : BaseMvpFragment(), PictureStyleListener, CreationPage,
    View.OnClickListener {

    companion object {
        /**
         * Index of the list item whose paint is applied when a group is loaded.
         */
        const val DEFAULT_INDEX = 0
    }


    /**
     * Empty unless initData finds a non-empty prompt in the "config" argument; sent as the config
     * text.
     */
    private var prompt: String = ""
    /**
     * Replaced in onBillingInfo by the ratio snapped from the selected image's bounds.
     */
    private var ratio: String = "1:1"

    /**
     * Set only by showSelectedPhoneBeforeView and cleared by initPhoneSelectView; onBillingInfo
     * stops silently while it is null.
     */
    private var selectedImagePath: String? = null

    private var selectedPaint: ICPaint? = null

    /**
     * Stays null until the expandable card inflates its inner panel, so applySelectedPaint only
     * updates fields before that.
     */
    private var optionsBinding: SeekBarPanelBinding? = null
    @JvmField var showAnimator: Animator? = null
    @JvmField var hideAnimator: Animator? = null
    /**
     * Current bar values; both are overwritten whenever a non-null paint is applied, and they take
     * priority over the paint's own values in the config.
     */
    var textStrength: Float? = null
    var creativity: Float? = null

    /**
     * Inflated once with no parent and held for the fragment's whole life, so createView hands
     * back the same view tree each time it is called.
     */
    private val pictureBindingLazy = lazy {
        ExpandableScrollBinding.bind(layoutInflater.inflate(R.layout.layout_aigc_picture, null))
    }

    val binding: ExpandableScrollBinding by pictureBindingLazy

    /**
     * Upper end of the text-strength range; a value is mapped to bar progress as value * bar max /
     * 30.
     */
    @JvmField val maxStrength = 30f

    /**
     * Upper end of the creativity range, mapped to bar progress the same way.
     */
    @JvmField val maxCreativity = 1f

    lateinit var photoPickerLauncher: ActivityResultLauncher<Uri>
    private val photoResultCallback = PermissionResultListener(this)

    @JvmField var isDefaultGroup: Boolean = true

    @JvmField var lastPrompt: String? = null
    /**
     * Activity-result launchers have to be registered before the fragment is started, so the
     * camera launcher is created here rather than on demand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoPickerLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            photoResultCallback
        )
    }

    override fun onResume() {
        super.onResume()
        try {
            SensorsDataAPI.sharedInstance().track("PicAIPage_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Page title shown for this fragment.
     */
    override fun getTitle(): String = AppContext.context.getString(R.string.str_picture_title)

    override fun createPresenter() = PicturePresenter(lifecycleScope)

    /**
     * Only non-empty ratio and prompt values from the "config" argument replace the defaults;
     * other fields of that paint are ignored here.
     */
    override fun initData() {
        arguments?.getParcelable<ICPaint>("config")?.let {
            if (!it.ratio.isNullOrEmpty())
                ratio = it.ratio!!
            if (!it.prompt.isNullOrEmpty())
                prompt = it.prompt!!
        }
    }

    /**
     * Sets up the options panel, the photo area and the style list, then loads whichever group
     * isDefaultGroup names.
     */
    override fun initView() {
        binding.expandableCard?.setOnListener(object : ExpandableCardView.OnListener {
            override fun onInnerViewInflate(layoutView: View?) {
                layoutView?.let {
                    SeekBarPanelBinding.bind(layoutView).also {
                        this@PictureFragment.optionsBinding = it

                        it.tvStyleTitle.setText(R.string.text_style_similarity)

                        it.root.context

                        // The strength bar feeds textStrength (sent as cfgSimilarity) and the
                        // creativity bar feeds creativity (sent as similarity).
                        it.sbStrength.setOnSeekBarChangeListener(CfgSimilarityListener(this@PictureFragment, it))
                        it.sbCreativity.setOnSeekBarChangeListener(SimilarityListener(this@PictureFragment, it))

                        it.ivCoarseDecrease.setOnClickListener(CoarseDecreaseClickListener(it, this@PictureFragment))

                        it.ivCoarseIncrease.setOnClickListener(CoarseIncreaseClickListener(it, this@PictureFragment))

                        it.ivFineDecrease.setOnClickListener(FineDecreaseClickListener(it, this@PictureFragment))

                        it.ivFineIncrease.setOnClickListener(FineIncreaseClickListener(it, this@PictureFragment))

                        it.ivCfgTip.setOnClickListener(ExplainCfgClickListener.instance)

                        it.ivStrengthTip.setOnClickListener(ExplainStrengthClickListener.instance)
                    }
                }
            }

            // Tracked on every toggle, whether the card opens or closes.
            override fun onExpandChanged(layoutView: View?, isExpand: Boolean) {
                try {
                    SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_options_click")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        }, R.layout.ayout_pic_text_style)
        initPhoneSelectView()
        with(binding.rvStyle) {
            // The layout manager is built vertical and then switched to horizontal, so the two
            // spans become two rows that scroll sideways.
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            val pictureAdapter = PictureAdapter(R.layout.layout_create_by_style)
            pictureAdapter.setOnItemClickListener(StyleItemClickListener(this@PictureFragment, pictureAdapter))
            adapter = pictureAdapter
            // The binding outlives the view, so this check keeps a repeated initView from stacking
            // extra spacing decorations.
            if (itemDecorationCount == 0) addItemDecoration(ItemSpacing(this))
        }
        // isDefaultGroup starts true, so the first load goes through onNegativePromptChanged and
        // shows the default paint.
        if (isDefaultGroup) {
            onNegativePromptChanged("")
        } else {
            onPromptChanged("")
        }
    }

    /**
     * Shows the presenter's preview items and applies the first one; previewItems must be
     * non-empty or indexing DEFAULT_INDEX throws.
     */
    override fun onPromptChanged(groupName: String) {
        isDefaultGroup = false
        (getPresenter() as PicturePresenter).apply {
            val data = previewItems
            if (binding.rvStyle.adapter != null) {
                (binding.rvStyle.adapter as PictureAdapter).setList(data)
            }
            applySelectedPaint(data[DEFAULT_INDEX].icPaint)
        }
    }

    /**
     * Builds a six-item list from one real entry (the default paint, whose v1PreviewUrl must be
     * non-null) and five blank placeholders with empty ICPaint objects, then applies the default
     * paint.
     */
    override fun onNegativePromptChanged(groupName: String) {
        isDefaultGroup = true
        val data = mutableListOf<PictureLikeData>()
        val paint = PaintDefaults.defaultPaint
        data.add(PictureLikeData(paint.localShowName, paint.v1PreviewUrl!!, paint))
        for (i in 1 until 6) {
            data.add(PictureLikeData("", "", ICPaint()))
        }
        if (binding.rvStyle.adapter != null) {
            (binding.rvStyle.adapter as PictureAdapter).setList(data)
        }
        applySelectedPaint(paint)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    /**
     * Only request code 10003 with RESULT_OK and non-null data is handled; a null Uri inside it is
     * dropped by onPhotoSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10003 -> if (data != null) {
                    onPhotoSelected(data.data)
                }
            }
        }
    }

    override fun setBannerVisible(visible: Boolean) {

    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Runs on the IO dispatcher and returns the Job; a null Uri or a null or recycled bitmap ends
     * it without feedback.
     */
    fun onPhotoSelected(uri: Uri?) = lifecycleScope.launch(Dispatchers.IO) {
        if (uri == null)
            return@launch
        var bmp = ActivityUtils2.decodeBitmap(uri, AppContext.context, 768, 768)
        if (bmp == null || bmp.isRecycled) {
            return@launch
        }
        // The timestamp gives every pick its own file in the app's files directory.
        val path =
            AppContext.context.filesDir.absolutePath + File.separator + "crop_tmp_" + System.currentTimeMillis() + ".jpeg"
        bmp.saveSmall(path)
        // Switches to the main thread itself before touching views.
        showSelectedPhoneBeforeView(path)
    }

    /**
     * Order matters: quota is checked first and sends the user to the subscription page, and only
     * then does a missing image make it stop silently.
     */
    override fun onBillingInfo(info: BillingInfo?) {
        if (info == null)
            return
        if (info.totalVal - info.usedVal <= 0) {//额度不足
            ARouter.getInstance().build("/subscribe/SubscribeActivity")
                .withString("from", "CreateIcon")
                .navigation(ActivityUtils.getTopActivity())
            return
        }
        if (selectedImagePath == null)
            return
        try {
            // org.json drops the "style" key when the paint prompt is null rather than storing a
            // null value.
            val object1 = JSONObject().put("style", selectedPaint?.prompt)
            SensorsDataAPI.sharedInstance().track("PicAIPage_Create", object1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Snaps the image's width/height to the nearest of 1:1, 16:9, 9:16, 3:4 and 4:3. For
        // example 1000x800 gives 1.25, whose distance is 0.25 to 1:1 but only about 0.083 to 4:3,
        // so "4:3" is chosen.
        val bounds = ActivityUtils2.getImageBounds(selectedImagePath!!)
        val createRatio = bounds.width() * 1.0f / bounds.height()
        val ratios = arrayOf(1.7777778f, 0.5625f, 0.75f, 1.3333334f)
        var nearestRatio = 1f
        // 1:1 is the starting candidate and the test below is strict, so it wins ties; a NaN or
        // infinite ratio (zero height) never beats it either.
        var minDiff = Math.abs(createRatio - 1f)

        for (r in ratios) {
            val diff = Math.abs(createRatio - r)
            if (diff < minDiff) {
                minDiff = diff
                nearestRatio = r
            }
        }

        // Exact float matching works because nearestRatio can only be 1f or a value copied from
        // the array.
        ratio = when (nearestRatio) {
            1.7777778f -> "16:9"
            0.5625f -> "9:16"
            0.75f -> "3:4"
            1.3333334f -> "4:3"
            else -> "1:1"
        }
        Log.e("PictureFragment", "src---${bounds.width()}---${bounds.height()}---${createRatio}---${ratio}")
        // Values the user adjusted on the bars take priority; otherwise the selected paint's
        // defaults are used. `styleShowName` throws if no paint is selected.
        val config = PaintConfig(
            text = this.prompt,
            style = selectedPaint?.prompt,
            imagePath = selectedImagePath,
            similarity = creativity ?: selectedPaint?.creativity,
            ratio = ratio,
            cfgSimilarity = textStrength ?: selectedPaint?.textStrength,
            model = selectedPaint?.model ?: 1,
            samplerIndex = selectedPaint?.sampleIndex,
            steps = selectedPaint?.steps,
            negativeText = selectedPaint?.negativePrompt,
            themeShowName = "",
            styleShowName = selectedPaint?.localShowName!!,
            groupName = 2
        )
        Logger.d("PictureFragment", "config = $config")
        // The share screen receives the built config under "process_config" and this page's route
        // under "from".
        ARouter.getInstance().build("/share/ShareActivity")
            .withString("from","/creation/CreationActivity/PictureFragment")
            .withParcelable(
                "process_config",
                config
            ).navigation(ActivityUtils.getTopActivity())
    }

    /**
     * Stores the paint, copies its values into the fields, and moves the bars when the panel
     * exists. A null paint leaves the fields and bars as they are but still clears selectedPaint.
     */
    fun applySelectedPaint(paint: ICPaint?) {
        paint?.apply {
            this@PictureFragment.textStrength = this.textStrength
            this@PictureFragment.creativity = this.creativity
        }
        if (paint != null) optionsBinding?.let {
            // Example: if the bar max were 100, creativity 0.5 gives progress 50 and textStrength
            // 15 gives 15 * 100 / 30 = 50.
            val creativityProgress =
                ((paint.creativity ?: 0f) * it.sbCreativity.max / maxCreativity).toInt()
            val textStrengthProgress =
                ((paint.textStrength * it.sbStrength.max / maxStrength).toInt())
            val binding = it
            val root = binding.root
            // Before layout, the seek bar widths are zero and the label offsets would come out
            // wrong, so the work waits for the next layout pass.
            if (!ViewCompat.isLaidOut(root) || root.isLayoutRequested) {
                val listener = object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed right away so the bars are set only once, not on every later
                        // layout change.
                        root.removeOnLayoutChangeListener(this)
                        binding.sbCreativity.progress = creativityProgress
                        binding.sbStrength.progress = textStrengthProgress
                        val creativeSeekBar =binding.sbCreativity
                        val creatingThumbWidth = creativeSeekBar.thumb.intrinsicWidth
                        val creativeTextView = binding.tvCreativity
                        creativeTextView.text = paint.creativity.toString()
                        // The label is positioned but left fully transparent here.
                        creativeTextView.alpha = 0f
                        // Places the label over the thumb. The track width minus padding and thumb
                        // is scaled by progress / max; with width 600, padding 20 + 20 and thumb
                        // 40, the track is 520, so progress 50 of 100 gives a marginStart of 260.
                        val creativeOffset =
                            (((creativeSeekBar.width - creativeSeekBar.paddingStart - creativeSeekBar.paddingEnd-creatingThumbWidth) * creativityProgress) / creativeSeekBar.max)
                        val creativeParams = creativeTextView.layoutParams as ConstraintLayout.LayoutParams
                        creativeParams.marginStart = creativeOffset

                        creativeTextView.layoutParams = creativeParams

                        val strengthSeekBar =  binding.sbStrength
                        val strengthThumbWidth = strengthSeekBar.thumb.intrinsicWidth
                        val strengthTextView = binding.tvStrength
                        strengthTextView.text = paint.textStrength.toString()
                        strengthTextView.alpha = 0f
                        val strengthOffset =
                            (((strengthSeekBar.width - strengthSeekBar.paddingStart - strengthSeekBar.paddingEnd-strengthThumbWidth) * textStrengthProgress) / strengthSeekBar.max)
                        val strengthParams = strengthTextView.layoutParams as ConstraintLayout.LayoutParams
                        strengthParams.marginStart = strengthOffset

                        strengthTextView.layoutParams = strengthParams

                    }
                }
                root.addOnLayoutChangeListener(listener)
            } else {
               // The view is already laid out, so the same bar and label placement runs
               // immediately.
               binding.sbCreativity.progress =creativityProgress
               binding.sbStrength.progress =textStrengthProgress
               binding.tvCreativity.apply {
                    text = paint.creativity.toString()
                    alpha = 0f
                    val creativeSeekBar =binding.sbCreativity
                    val creatingThumbWidth = creativeSeekBar.thumb.intrinsicWidth
                    val creativeTextView = binding.tvCreativity
                    val creativeOffset =
                        (((creativeSeekBar.width - creativeSeekBar.paddingStart - creativeSeekBar.paddingEnd-creatingThumbWidth) * creativityProgress) / creativeSeekBar.max)
                    val creativeParams = creativeTextView.layoutParams as ConstraintLayout.LayoutParams
                    creativeParams.marginStart = creativeOffset

                    creativeTextView.layoutParams = creativeParams
                }
               binding.tvStrength.apply {

                    text = paint.textStrength.toString()
                    alpha = 0f
                    val strengthSeekBar =  binding.sbStrength
                    val strengthThumbWidth = strengthSeekBar.thumb.intrinsicWidth
                    val strengthTextView = binding.tvStrength
                    val strengthOffset =
                        (((strengthSeekBar.width - strengthSeekBar.paddingStart - strengthSeekBar.paddingEnd-strengthThumbWidth) * textStrengthProgress) / strengthSeekBar.max)
                    val strengthParams = strengthTextView.layoutParams as ConstraintLayout.LayoutParams
                    strengthParams.marginStart = strengthOffset

                    strengthTextView.layoutParams = strengthParams

                }
            }
        }
        this.selectedPaint = paint
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Shows the picker in the photo area. It clears any selected image and disables the host
     * activity's controls, which requires the fragment to be attached to a CreationActivity.
     */
    fun initPhoneSelectView() {
        // The picker layout is inflated only when the container is empty or holds the preview
        // layout, so calling this again does not add duplicate children.
        val bindings = if (binding.clPhoneSelect.childCount == 0 ||
            binding.clPhoneSelect.findViewById<View>(R.id.ai_strength_selector) != null) {
            binding.clPhoneSelect.removeAllViews()
            // Inflating into the container attaches the picker views, so the binding is made on
            // the container itself.
            layoutInflater.inflate(R.layout.layout_pictrue_phone_before_selected, binding.clPhoneSelect)
             ActionItemBinding.bind(binding.clPhoneSelect)
        } else {
            ActionItemBinding.bind(binding.clPhoneSelect)
        }
         // Both the export and camera buttons hand their work to the listener classes, which get
         // this fragment.
         bindings.btnExport.setOnClickListener(ExportClickListener(this)
        )
         bindings.btnCamera.setOnClickListener (CameraCaptureClickListener(this))
        selectedImagePath = null
        val activity = getActivity() as CreationActivity?
        activity!!.setControlsEnabled(false)
    }

    /**
     * Must run on the main thread; it records the path and then replaces the picker with the
     * preview layout.
     */
    private suspend fun showSelectedPhoneBeforeView(imagePath: String) = withContext(Dispatchers.Main) {
        selectedImagePath = imagePath
        binding.clPhoneSelect.removeAllViews()
        layoutInflater.inflate(R.layout.layout_pictrue_succeed_phone_before_selected, binding.clPhoneSelect, true)

        // A chosen photo enables the host activity's controls, the reverse of initPhoneSelectView.
        val activity = getActivity() as CreationActivity?
        activity!!.setControlsEnabled(true)
        // 绑定图片预览的控件
        val previewImageView = binding.clPhoneSelect.findViewById<ImageView>(R.id.iv_preview)
        if (previewImageView != null) {
            Glide.with(previewImageView.context).load(imagePath)
                .into(previewImageView)
        }
        // The middle label starts selected, so the preview begins at the middle strength option.
        val lowTextView = binding.clPhoneSelect.findViewById<TextView>(R.id.tv_bold_stencil)!!
        lowTextView.setSelected(false)
        // 初始化选中状态
        val middleTextView = binding.clPhoneSelect.findViewById<TextView>(R.id.tv_clear_stencil)!!
        middleTextView.setSelected(true)
        val highTextView = binding.clPhoneSelect.findViewById<TextView>(R.id.tv_camera_stencil)!!
        highTextView.setSelected(false)
        val selector = binding.clPhoneSelect.findViewById<AIStrengthSelector>(R.id.ai_strength_selector)!!
        // Positions 0, 1 and 2 set the background preview alpha to 0.55, 0.75 and 0.85 and select
        // only the matching label; any other position changes nothing.
        selector.onStrengthChangedListener = (object : Function1<Int, Unit> {
            override fun invoke(position: Int) {
                when (position) {
                    0 -> {
                        binding.clPhoneSelect.findViewById<RoundedImageView>(R.id.bg_preview)!!.alpha =
                            0.55f
                        lowTextView.isSelected = true
                        middleTextView.isSelected = false
                        highTextView.isSelected = false
                    }

                    1 -> {
                        binding.clPhoneSelect.findViewById<RoundedImageView>(R.id.bg_preview)!!.alpha =
                            0.75f
                        lowTextView.isSelected = false
                        middleTextView.isSelected = true
                        highTextView.isSelected = false
                    }

                    2 -> {
                        binding.clPhoneSelect.findViewById<RoundedImageView>(R.id.bg_preview)!!.alpha =
                            0.85f
                        lowTextView.isSelected = false
                        middleTextView.isSelected = false
                        highTextView.isSelected = true
                    }
                }
            }
        })


        // 清空按钮点击监听
        val clearButton = binding.clPhoneSelect.findViewById<ImageView>(R.id.iv_clear)!!
        // The reset itself lives in ClearAndResetClickListener.
        clearButton.setOnClickListener(ClearAndResetClickListener(this@PictureFragment))
    }


    override fun onClick(v: View?) {
    }

    /**
     * Adds horizontal spacing between style items; the constructor's list and the parent passed to
     * getItemOffsets are the same view here.
     */
    class ItemSpacing(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        //设置item的位移
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Holds the adapter position, not a count; it is -1 (NO_POSITION) for a view being
            // removed, which falls into the small-inset case.
            val childCount = parent.getChildAdapterPosition(view)
            // Positions 0 and 1 get the small px_3 left inset and every later position gets px_32.
            if (childCount <= 1) {
                outRect.left = recyclerView.resources.getDimension(R.dimen.px_3).toInt()
            }
            if (childCount >= 2) {
                outRect.left = recyclerView.resources.getDimension(R.dimen.px_32).toInt()
            }

            // Only the final adapter item gets a right inset; with six items that is position 5.
            if (childCount == parent.adapter?.itemCount!! - 1) {
                outRect.right = recyclerView.resources.getDimension(R.dimen.px_3).toInt()
            }

        }
    }
}
