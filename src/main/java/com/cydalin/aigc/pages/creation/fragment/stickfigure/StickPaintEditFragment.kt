/*
 * Drives an edit screen that combines a sketch result, or a picked or captured photo, with a
 * theme, a style, a text prompt and an aspect ratio into a PaintConfig, which is then handed to
 * the share page. Results come in through onActivityResult (sketch data, mantra lists and gallery
 * picks) and the camera launcher. Those paths end in applyPaintTheme or applyMantraList, which
 * update the shared fields paintConfig, aspectRatio, selectedTheme and themeSelectIndex. initView
 * builds three things: the seek-bar panel, the bottom sheet of themes and ratios inflated into the
 * host CreationActivity, and the style grid; applyTheme and applyStyle write the chosen item into
 * paintConfig. onBillingInfo copies that config, finishes its prompt and ratio, and opens either
 * the subscription page or the share page.
 */
package com.cydalin.aigc.pages.creation.fragment.stickfigure

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import lib.common.base.util.DensityUtils
import app.log.Logger
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydalin.aigc.R
import com.cydalin.aigc.config.PaintDefaults
import app.databinding.RecyclerPanelBinding
import app.databinding.SeekBarPanelBinding
import app.databinding.StickFigureEditBinding
import com.cydalin.aigc.pages.creation.CreationActivity
import app.creation.listeners.CreationPage
import app.creation.sheet.*
import app.creation.sheet.ThemeResourceAdapter as ThemeItemAdapter
import app.picture.fragment.listeners.PictureStyleAdapter as PictureAdapter
import app.picture.fragment.listeners.PictureLikeData
import app.picture.fragment.listeners.PictureStyleListener
import com.cydalin.aigc.pages.stickfigure.ExpandableCardView
import com.cydalin.aigc.pages.stickfigure.paintjbh.ToolFactory
import app.util.ActivityUtils2
import com.cydalin.aigc.utils.matchRatio
import app.core.AppContext
import app.ui.mvp.BaseMvpFragment
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.common.network.bean.BillingInfo
import app.util.ClickThrottle
import app.util.SharedPrefs
import app.util.ToastUtils
import com.cydalin.process.PaintConfig
import com.cydalin.process.bean.ICMantra
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.PaintThemeData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own click listener for the three sections in initView; the listener
 * interfaces route prompt-group changes and billing info back into it.
 */
class StickPaintEditFragment : BaseMvpFragment(), PictureStyleListener, CreationPage, View.OnClickListener {

    /**
     * Passed to the camera launcher registered in onCreate, so it receives the boolean result of
     * each picture request; it holds a reference to this fragment.
     */
    val pickResultCallback: ActivityResultCallback<Boolean> = FileResultObserver(this)
    /**
     * Stays null until onCreate registers it; a camera tap before that only records the analytics
     * event.
     */
    @JvmField var cameraLauncher: ActivityResultLauncher<Uri>? = null

    /**
     * Rebuilt on every camera tap from filesDir plus a millisecond timestamp, so each capture gets
     * a new file name.
     */
    @JvmField var capturePath: String? = null

    /**
     * Inflated without a parent on first access, so createView and every later use share the same
     * view tree.
     */
    val binding: StickFigureEditBinding by lazy {
        StickFigureEditBinding.bind(layoutInflater.inflate(R.layout.stick_figure_edit, null))
    }

    /**
     * Set only once the expandable card inflates its inner panel; until then applyTheme skips all
     * seek-bar updates.
     */
    @JvmField var paintSheetBinding: SeekBarPanelBinding? = null

    /**
     * Bound in initView to the panel inflated into the host's sheetContainer; onResume,
     * setRatioSelected and several others dereference it with !!.
     */
    @JvmField var containerBinding: RecyclerPanelBinding? = null
    /**
     * Attached to the panel frame with peek height 0, so the collapsed state hides the sheet
     * completely.
     */
    @JvmField var sheetBehavior: BottomSheetBehavior<View>? = null

    @JvmField var enterAnimator: Animator? = null

    @JvmField var exitAnimator: Animator? = null

    /**
     * Adapter position of the chosen theme; applyPaintTheme shows the prompt section only while
     * this is 0.
     */
    @JvmField var themeSelectIndex = 0

    /**
     * Reset to 0 each time a style list is shown, and written to the saved state only when above
     * 0.
     */
    @JvmField var styleSelectIndex = 0

    /**
     * Read from preferences in initView; while true the main group stays hidden and the host shows
     * its tip, and setBannerVisible clears it.
     */
    var showExportTips = false
    @JvmField var selectedTheme: ICPaint? = null
    var selectedStyle: ICPaint? = null

    /**
     * Whether the theme list selection has already been refreshed.
     */
    @JvmField var themeListLoaded = false

    /**
     * Only the five values matched in setRatioSelected light an icon; any other string leaves
     * every ratio icon unselected.
     */
    @JvmField var aspectRatio = "3:4"
    /**
     * Working config that applyTheme, applyStyle and applyPaintTheme edit in place; onBillingInfo
     * sends a copy, and onSaveInstanceState stores it.
     */
    @JvmField var paintConfig = PaintConfig("", "", model = 1, themeShowName = "", styleShowName = "", groupName = 4)
    /**
     * Set from the PaintThemeData path in applyPaintTheme and copied into the request config in
     * onBillingInfo.
     */
    @JvmField var imagePath = ""

    /**
     * Whether the placeholder theme and style lists are shown instead of the loaded ones.
     */
    @JvmField var useDefaultPresets = true

    /**
     * Scale for seekBarOne: progress = textStrength * seekBarOne.max / 30.
     */
    @JvmField val maxTextStrength = 30f
    /**
     * Scale for seekBarTwo: progress = creativity * seekBarTwo.max / 1.
     */
    @JvmField val maxCreativity = 1f

    /**
     * Replaced, not extended, by applyMantraList; onBillingInfo reads it again to rebuild the
     * prompt from tagEn.
     */
    @JvmField var mantraList: MutableList<ICMantra> = arrayListOf()

    /**
     * Prompt built from the selected mantras, as shown in the input box.
     */
    var mantraPrompt = ""

    /**
     * "draw" for a sketch result, "draw_image" for a picked photo.
     */
    @JvmField var editMode = "draw_image"
    override fun getTitle(): String = AppContext.context.getString(R.string.title_creation_paint_edit)

    /**
     * Makes the main group visible and clears showExportTips.
     */
    override fun setBannerVisible(visible: Boolean) {
        binding.group.visibility = View.VISIBLE
        showExportTips = false
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun createPresenter(): BasePresenter<*> {
        // Later code casts getPresenter() to StickEditPresenter to read themePaints, previewItems
        // and drawPaints.
        return StickEditPresenter(requireContext(), lifecycleScope)
    }

    override fun initData() {
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Returns the lazily inflated root, so repeated calls hand back the same view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    /**
     * Only RESULT_OK results are handled, and each of the three request codes returns after its
     * own branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // editMode becomes "draw" even when the intent is null; mantras are applied only when
            // theme data is present.
            if (requestCode == 1) {
                editMode = "draw"
                data?.let { intent->
                    val paintThemeData = intent.getParcelableExtra<PaintThemeData>("paint_theme_data")
                    if (paintThemeData != null) {
                        Logger.d("StickPaintEditFragment", "retPath:${paintThemeData.path}")
                        // Marks the list as refreshed so the next onResume skips its own selection
                        // refresh.
                        themeListLoaded = true
                        applyPaintTheme(paintThemeData)
                        val mantraList = intent.getParcelableArrayListExtra<ICMantra>("mantra_list_data")
                        if (mantraList != null && mantraList.size > 0) {
                            applyMantraList(mantraList)
                        }
                    }
                }
                return
            }else if (requestCode == 4097) {
                data?.let { intent->
                    val mantraList = intent.getParcelableArrayListExtra<ICMantra>("mantra_list_data")
                    if (mantraList != null && mantraList.size > 0) {
                        applyMantraList(mantraList)
                    }
                }
                return
            }else if (requestCode == 10003){
                editMode = "draw_image"

                data?.let { onPhotoSelected(it.data) }
                return
            }

        }
    }

    /**
     * Every path ends by passing the view to the tracking helper, including the early return for
     * throttled taps.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.section_one) {
            // When ClickThrottle refuses the tap, nothing opens; the tap is only tracked.
            if (!ClickThrottle.tryClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // The sheet opens only while groupOne is gone; applyPaintTheme makes groupOne visible
            // once a picture is applied.
            if (binding.groupOne.visibility == View.GONE) {
                try {
                    SensorsDataAPI.sharedInstance()
                        .track("DrawingAIEditPage_export_click")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                (activity as CreationActivity).getCreationBinding().sheetContainer.visibility = View.VISIBLE
                containerBinding!!.coordinator.visibility = View.VISIBLE
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else if (id == R.id.section_three) {
            // The pick result comes back through onActivityResult under code 10003 and is decoded
            // in onPhotoSelected.
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.type = "image/*"
            intent.data= MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            startActivityForResult(intent, 10003)

        } else if (id == R.id.section_four) {
            // mkdirs creates the capture directory if needed, and the file is turned into a URI
            // for the TakePicture contract, whose boolean result goes to pickResultCallback.
            capturePath = "${v!!.context.filesDir.absolutePath}/capture/${System.currentTimeMillis()}.jpg"
            val captureFile = File(capturePath!!)
            captureFile.parentFile?.mkdirs()
            val captureUri = ActivityUtils2.fileToUri(captureFile)
            cameraLauncher?.launch(captureUri)
            try {
                SensorsDataAPI.sharedInstance()
                    .track("DrawingAIEditPage_camera_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Returns false without looking at the event, reporting it as not consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity-result launchers must be registered before the fragment is started, which
        // registering in onCreate satisfies.
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture(),
            pickResultCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each value is restored only when its key exists; missing indices keep their initial 0,
        // matching onSaveInstanceState, which skips indices of 0.
        savedInstanceState?.let {
            if (it.containsKey("selectTheme")) {
                selectedTheme = it.getParcelable("selectTheme")
            }
            if (it.containsKey("selectStyle")) {
                selectedStyle = it.getParcelable("selectStyle")
            }
            if (it.containsKey("paintConfig")) {
                // The !! relies on onSaveInstanceState always writing paintConfig.
                paintConfig = it.getParcelable<PaintConfig>("paintConfig")!!
            }
            if (it.containsKey("mThemeSelectIndex")) {
                themeSelectIndex = it.getInt("mThemeSelectIndex", 0)
            }
            if (it.containsKey("mStyleSelectIndex")) {
                styleSelectIndex = it.getInt("mStyleSelectIndex", 0)
            }
        }
        return createView(inflater, container)
    }

    /**
     * On every resume an analytics event is sent; the theme highlight is refreshed only until
     * themeListLoaded is set.
     */
    override fun onResume() {
        super.onResume()
        try {
            SensorsDataAPI.sharedInstance()
                .track("DrawingAIEditPage_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (!themeListLoaded) {

            containerBinding!!.list.run {
                // Assumes initView has already installed a ThemeItemAdapter on the list.
                val adapter = adapter as ThemeItemAdapter
                adapter.selectedPosition=themeSelectIndex
                adapter.notifyDataSetChanged()

            }
            themeListLoaded=true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        selectedTheme?.let { outState.putParcelable("selectTheme", it) }
        selectedStyle?.let { outState.putParcelable("selectStyle", it) }
        outState.putParcelable("paintConfig", paintConfig)
        // Index 0 is not stored; restoring falls back to the field's initial 0, which gives the
        // same result.
        if (themeSelectIndex > 0) {
            outState.putInt("mThemeSelectIndex", themeSelectIndex)
        }
        if (styleSelectIndex > 0) {
            outState.putInt("mStyleSelectIndex", styleSelectIndex)
        }
        super.onSaveInstanceState(outState)
    }

    override fun initView() {
        // The card inflates seek_bar_panel itself, so seek-bar listeners can only be attached in
        // onInnerViewInflate.
        binding.cardView.setOnListener(object : ExpandableCardView.OnListener {
            override fun onExpandChanged(view: View, isExpanded: Boolean) {
                try {
                    SensorsDataAPI.sharedInstance()
                        .track("DrawingAIEditPage_options_click")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onInnerViewInflate(view: View?) {
                view?.also { innerView ->
                    val seekBarBinding = SeekBarPanelBinding.bind(innerView)
                    paintSheetBinding = seekBarBinding
                    seekBarBinding.seekBarOne.setOnSeekBarChangeListener(SimilarityConfigSeekBarListener(this@StickPaintEditFragment, seekBarBinding))
                    seekBarBinding.labelFour.setLetterSpacing(0.2f)
                    seekBarBinding.seekBarTwo.setOnSeekBarChangeListener(SimilaritySeekBarListener(this@StickPaintEditFragment, seekBarBinding));
                    seekBarBinding.iconThree.setOnClickListener(CoarseSeekBarDecreaseClickListener(seekBarBinding, this@StickPaintEditFragment))
                    seekBarBinding.iconTwo.setOnClickListener(SeekBarHintClickListener(seekBarBinding, this@StickPaintEditFragment))
                    seekBarBinding.iconSix.setOnClickListener(FineSeekBarDecreaseClickListener(seekBarBinding, this@StickPaintEditFragment))
                    seekBarBinding.iconFive.setOnClickListener(FineSeekBarIncreaseClickListener(seekBarBinding, this@StickPaintEditFragment))
                    seekBarBinding.iconOne.setOnClickListener(ExplainPopupClickListener.INSTANCE)
                    seekBarBinding.iconFour.setOnClickListener(ExplainClickListener.INSTANCE)
                }
            }
        }, R.layout.seek_bar_panel)
        binding.sectionOne.setOnClickListener(this)
        binding.sectionThree.setOnClickListener(this)
        binding.sectionFour.setOnClickListener(this)
        (activity as CreationActivity).setControlsEnabled(false)
        // recycler_panel is inflated into sheetContainer once. With attachToRoot the container is
        // returned, and the binding finds the panel's views under it.
        val rootView = layoutInflater.inflate(
            R.layout.recycler_panel,
            (activity as CreationActivity).getCreationBinding().sheetContainer,
            true
        )



        // The existing comment notes the inflate call returns sheetContainer; the binding resolves
        // the panel's views from it.
        containerBinding = RecyclerPanelBinding.bind(rootView)
        // The sheet container is sized so that only the handle area remains uncovered.
        val visibleHeight = DensityUtils.getScreenHeight(requireContext()) - DensityUtils.getDimensionPixelSize(requireContext(), R.dimen.bottom_sheet_handle_height)
        containerBinding!!.coordinator.run {
            // The coordinator covers the screen above the handle. With a 2400 px screen and a
            // 168 px handle, visibleHeight and the height are 2232.
            layoutParams.height = visibleHeight;
        }
        // peekHeight 0 plus the collapsed state keeps the sheet out of view until section_one
        // expands it.
        sheetBehavior = BottomSheetBehavior.from(containerBinding!!.frame)
        sheetBehavior?.peekHeight = 0
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehavior?.addBottomSheetCallback(StickSheetCallback(this))
        (activity as CreationActivity).getCreationBinding().sheetMask.setOnClickListener(BottomSheetCollapseListener(this))

        containerBinding!!.list.run {
            // In placeholder mode a theme tap only shows a hint; otherwise the theme at the same
            // position in themePaints is applied. The lambda always returns true.
            val adapter = ThemeItemAdapter(0, true) { themeItemData, position ->
                if (useDefaultPresets) {
                    ToastUtils.showToastRes(requireContext(), R.string.style_edit_prompt)
                } else {
                    val iCPaint = (this@StickPaintEditFragment.getPresenter() as StickEditPresenter).themePaints?.get(position)
                    Logger.d("StickPaintEditFragment", "click Theme Index:$iCPaint.resId")
                    iCPaint?.run {
                        try {
                            SensorsDataAPI.sharedInstance()
                                .track("DrawingAIEditPage_theme_click")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // The index is set before applyTheme so the list highlight and the
                        // prompt-section check in applyPaintTheme use the new position.
                        themeSelectIndex = position
                        applyTheme(this)
                    }
                }
                true
            }
            // Themes scroll horizontally in a single row.
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
            this.addItemDecoration(ThemeItemDecoration(this@StickPaintEditFragment))
            (itemAnimator as? SimpleItemAnimator)?.run {
                supportsChangeAnimations = false
            }
            this.adapter = adapter
            // The list contents follow useDefaultPresets, which is true until onPromptChanged
            // first runs.
            if (useDefaultPresets) {
                showDefaultThemes()
            } else {
                showPresetThemes()
            }
            // After filling the list, the first item is selected and the default theme is applied,
            // so paintConfig starts from PaintDefaults values.
            themeSelectIndex = 0
            applyTheme(PaintDefaults.defaultTheme)
        }
        // Each ratio icon has its own listener; iconTwo is 16:9 and iconFive is 9:16, the same
        // pairing setRatioSelected uses.
        containerBinding!!.iconOne.setOnClickListener(Ratio11ClickListener(this))
        containerBinding!!.iconThree.setOnClickListener(Ratio34ClickListener(this))
        containerBinding!!.iconFour.setOnClickListener(Ratio43ClickListener(this))
        containerBinding!!.iconFive.setOnClickListener(Ratio916ClickListener(this))
        containerBinding!!.iconTwo.setOnClickListener(Ratio169ClickListener(this))
        containerBinding!!.titleText.setOnClickListener(NextStepClickListener(this))
        binding.titleOne.setOnClickListener(ClearPromptClickListener(this))
        binding.editText.addTextChangedListener(TextInputWatcher(this))

        // The mantra guide icon is shown unless the preference has been stored as false.
        val tipsGuide = SharedPrefs.getValue("sp_show_mantra_guide", true) as Boolean
        if (tipsGuide) {
            binding.iconOne.visibility = View.VISIBLE
        } else {
            binding.iconOne.visibility = View.GONE
        }
        binding.titleThree.setOnClickListener(MantraGuideClickListener(this))
        binding.recyclerView.run {
            // LinearLayout.HORIZONTAL and StaggeredGridLayoutManager.HORIZONTAL are both 0, so the
            // grid becomes two rows that scroll sideways.
            val layoutmanager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            layoutmanager.orientation = LinearLayout.HORIZONTAL
            layoutManager = layoutmanager
            val mAdapter = PictureAdapter(R.layout.item_picture_style, 0)
            mAdapter.setOnItemClickListener(StyleItemClickListener(this@StickPaintEditFragment, mAdapter))
            adapter = mAdapter
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // In two rows, positions 0 and 1 form the first column and get padding_24 on the
                // left; later positions get padding_960. With 6 items, position 5 also gets
                // padding_24 on the right.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position <= 1) {
                        outRect.left = resources.getDimension(R.dimen.padding_24).toInt()
                    }
                    if (position >= 2) {
                        outRect.left = resources.getDimension(R.dimen.padding_960).toInt()
                    }
                    val itemCount = parent.adapter!!.itemCount
                    if (position == itemCount - 1) {
                        outRect.right = resources.getDimension(R.dimen.padding_24).toInt()
                    }
                }
            })
            // As with the themes, styles start as placeholders until onPromptChanged switches to
            // the loaded ones.
            if (useDefaultPresets) {
                showDefaultStyles()
            } else {
                showPresetStyles()
            }
            binding.iconTwo.setOnClickListener(ResetClickListener(this@StickPaintEditFragment))
        }
        binding.iconThree.setOnClickListener(PaintEditOpenClickListener(this))
        // The export tip defaults to shown; while it shows, the host's tip is visible and the main
        // group is hidden.
        showExportTips = SharedPrefs.getValue("sp_show_tips_export", true) as Boolean
        if (showExportTips) {
            (activity as CreationActivity).setTipVisible(true)
            binding.group.visibility = View.GONE
        }
        // Posted so the scroll runs after the first layout pass.
        binding.innerScrollView.post(ScrollToTopRunnable(this))
    }

    /**
     * Toggles the icon for the current aspectRatio. Callers pass false before changing the ratio
     * and true after it, so only one icon stays selected.
     */
    fun setRatioSelected(selected: Boolean) {
        when (aspectRatio) {
            "1:1" -> {
                containerBinding!!.iconOne.isSelected = selected
            }

            "3:4" -> {
                containerBinding!!.iconThree.isSelected = selected
            }

            "4:3" -> {
                containerBinding!!.iconFour.isSelected = selected
            }

            "16:9" -> {
                containerBinding!!.iconTwo.isSelected = selected
            }

            "9:16" -> {
                containerBinding!!.iconFive.isSelected = selected
            }
        }
    }

    /**
     * Shows the "none" theme followed by empty placeholder items.
     */
    fun showDefaultThemes() {
        // Builds one "none" entry from PaintDefaults.defaultTheme plus five placeholders (i =
        // 1..5), six items in all; nothing is shown if no adapter is set yet.
        val defaultThemes = ArrayList<ThemeItemData>()
        defaultThemes.add(
            ThemeItemData(1, "", R.drawable.ic_theme_none, getString(R.string.str_theme_none), -1, PaintDefaults.defaultTheme)
        )
        for (i in 1 until 6) {
            defaultThemes.add(ThemeItemData(2, "", R.drawable.ic_theme_placeholder, "", 0, ICPaint()))
        }
        containerBinding?.list?.run {
            if (adapter != null) {
                (adapter as ThemeItemAdapter).setItems(defaultThemes)
            }
        }
    }

    /**
     * Shows the themes loaded by the presenter.
     */
    fun showPresetThemes() {
        // Leaves the list unchanged when themePaints is null or empty or the panel is not bound;
        // each item records its index as its position.
        val newThemes = ArrayList<ThemeItemData>()
        val goodsData = (getPresenter() as StickEditPresenter).themePaints
        if (goodsData == null || goodsData.size <= 0 || containerBinding == null) {
            return
        }
        val themeItems = goodsData.mapIndexed { index, iCPaint ->
            iCPaint.toThemeItemData(requireContext()).apply { position = index }
        }
        newThemes.addAll(themeItems)
        containerBinding?.list?.run {
            if (adapter != null) {
                (adapter as ThemeItemAdapter).setItems(newThemes)
            }
        }
    }

    /**
     * Applies a sketch or photo result. It shows the image, enables the host controls, then
     * matches the result's theme against the list and restores the ratio from paintConfig. Results
     * without a theme or path are ignored.
     */
    fun applyPaintTheme(response: PaintThemeData) {
        if (response.theme == null || TextUtils.isEmpty(response.path)) {
            return
        }
        imagePath = response.path!!

        Logger.i(
            "StickPaintEditFragment",
            "show---$imagePath text:${response.theme.prompt}---"
        )
        binding.groupOne.visibility = View.VISIBLE
        binding.group.visibility = View.GONE


        Glide.with(requireContext()).load(response.path).into(binding.iconFour)
        (activity as CreationActivity).setControlsEnabled(true)
        // The ratio is kept from the current config, even if the theme below changes it.
        var aspectRatio = paintConfig.ratio
        // run is inline, so the return below exits applyPaintTheme itself and skips the ratio and
        // prompt-section updates when no theme is selected.
        response.theme?.run {
            Logger.d("StickPaintEditFragment", "result paint theme = $response.theme")
            if (selectedTheme == null) {
                return
            }
            var flag = false
            // A self-type theme never counts as the current theme; otherwise equal resId values
            // do.
            if (!isSelfType) {
                flag = resId == selectedTheme!!.resId
            }
            // For the same theme only the highlight is refreshed; paintConfig keeps any edits
            // already made.
            if (flag) {
                containerBinding!!.list.adapter!!.let {
                    (it as ThemeItemAdapter).selectedPosition = themeSelectIndex
                    it.notifyDataSetChanged()
                }
            } else {
                (getPresenter() as StickEditPresenter).themePaints?.run {
                    if (size > 0) {
                        forEachIndexed { index, iCPaint ->
                            if (iCPaint.resId == response.theme.resId) {
                                themeSelectIndex = index
                            }
                        }
                    }
                }
                // applyTheme may switch aspectRatio to the theme's own ratio; the lines after this
                // block set it back.
                this@StickPaintEditFragment.selectThemeItem(this)
                if (isSelfType) {

                    // For a self-type theme, isTranslate is also set to true.
                    paintConfig.themeShowName = getString(R.string.str_theme_none)
                    paintConfig.isTranslate = true
                }
                paintConfig.selfieTheme = isSelfType
            }
        }
        // Deselects the icon for whatever ratio applyTheme left behind, before the saved ratio is
        // restored.
        setRatioSelected(false)

        // Example: paintConfig.ratio is "1:1" and the new theme has "3:4". applyTheme set
        // aspectRatio to "3:4", and this line sets it back to "1:1".
        this@StickPaintEditFragment.aspectRatio = aspectRatio!!
        this@StickPaintEditFragment.paintConfig.ratio = aspectRatio
        setRatioSelected(true)
        binding.run {
            // The prompt box shows only for index 0; its text comes from paintConfig.text, which
            // applyTheme filled from the theme's localPrompt.
            if (themeSelectIndex == 0) {
                sectionTwo.visibility = View.VISIBLE
                editText.setText(paintConfig.text)
            } else {
                sectionTwo.visibility = View.GONE
            }
            Logger.d("StickPaintEditFragment", "********************")
            Logger.d("StickPaintEditFragment", "result paint config = ${this@StickPaintEditFragment.paintConfig}")
        }
    }

    /**
     * Applies the theme and moves the list highlight to themeSelectIndex, which the caller must
     * already have set.
     */
    fun selectThemeItem(selfieTheme: ICPaint) {
        applyTheme(selfieTheme)
        containerBinding!!.list.run {
            val adapter = adapter as ThemeItemAdapter
            adapter.selectedPosition = themeSelectIndex
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds mantraPrompt from each item's tagZh, joined by commas with no trailing comma; three
     * mantras give "a,b,c". onBillingInfo compares the box text to this value to tell whether the
     * user edited it.
     */
    fun applyMantraList(mantraData: List<ICMantra>) {
        mantraPrompt = ""
        mantraList.clear()
        mantraList.addAll(mantraData)
        mantraList.forEachIndexed { index, item ->
            mantraPrompt += ToolFactory.getMantraWeightPrompt(item, item, item.tagZh!!) + (if (index == mantraList.size - 1) "" else ",")
        }
        binding.editText.setText(mantraPrompt)
    }

    /**
     * A null model falls back to 1, and steps are copied only when positive, so a style with null
     * or 0 steps keeps the previous steps.
     */
    fun applyStyle(icStyle: ICPaint) {
        selectedStyle = icStyle
        paintConfig.style = icStyle.localPrompt
        paintConfig.model = icStyle.model ?: 1
        paintConfig.styleShowName = icStyle.localShowName
        paintConfig.samplerIndex = icStyle.sampleIndex
        icStyle.steps?.run {
            if (this > 0) {
                paintConfig.steps = icStyle.steps
            }
        }
    }

    /**
     * Copies the theme's prompt, strengths and name into paintConfig. The ratio changes only when
     * the theme has one, and the seek bars move only if their panel has been inflated.
     */
    fun applyTheme(theme: ICPaint) {
        selectedTheme = theme
        paintConfig.text = theme.localPrompt ?: ""
        // When negativePrompt is empty, the previous negativeText stays in place.
        if (!TextUtils.isEmpty(theme.negativePrompt)) {
            paintConfig.negativeText = theme.localNegativePrompt
        }
        paintConfig.cfgSimilarity = theme.textStrength
        paintConfig.similarity = theme.creativity
        paintConfig.themeShowName = if (theme.isSelfType) {
            getString(R.string.str_theme_none)
        } else {
            theme.localShowName
        }
        paintConfig.selfieTheme = theme.isSelfType
        setRatioSelected(false)
        if (!TextUtils.isEmpty(theme.ratio)) {
            aspectRatio = theme.ratio!!
        }
        setRatioSelected(true)
        paintConfig.ratio = aspectRatio
        paintSheetBinding?.run {
            // Example: creativity 0.5 with max 100 gives 50; textStrength 7.5 with max 100 gives
            // 7.5 * 100 / 30 = 25. A null creativity gives 0.
            val creativityProgress = ((theme.creativity ?: 0f) * seekBarTwo.max / maxCreativity).toInt()
            val textStrengthProgress = (theme.textStrength * seekBarOne.max / maxTextStrength).toInt()
            // doOnLayout runs at once if the panel is already laid out, otherwise after its next
            // layout, so widths below are real.
            root.doOnLayout {
                seekBarTwo.progress = creativityProgress
                seekBarOne.progress = textStrengthProgress
                tvSimilarityCount.apply {
                    text = theme.creativity.toString()
                    // The labels keep their text but start fully transparent.
                    alpha = 0f
                    // Places the value label above the seek bar thumb.
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // Example: width 600, paddings 30 and 30, thumb 40 give a 500 px track;
                        // progress 50 of 100 gives a margin of 250.
                        marginStart = seekBarTwo.run {
                            (width - paddingStart - paddingEnd - thumb.intrinsicWidth) * creativityProgress / max
                        }
                    }
                }
                tvCfgSimilarityCount.apply {
                    text = theme.textStrength.toString()
                    alpha = 0f
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = seekBarOne.run {
                            (width - paddingStart - paddingEnd - thumb.intrinsicWidth) * textStrengthProgress / max
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the default style followed by empty placeholder items.
     */
    fun showDefaultStyles() {
        // Shows the default style plus five empty placeholders, and applies the default style even
        // when no adapter is attached.
        val styles = ArrayList<PictureLikeData>()
        val defaultStyle = PaintDefaults.defaultPaint
        styles.add(PictureLikeData(defaultStyle.localShowName, defaultStyle.v1PreviewUrl!!, defaultStyle))
        for (i in 1 until 6) {
            styles.add(PictureLikeData("", "", ICPaint()))
        }
        styleSelectIndex = 0
        if (binding.recyclerView.adapter != null) {
            (binding.recyclerView.adapter as PictureAdapter).setList(styles)
        }
        selectedStyle = defaultStyle
        applyStyle(defaultStyle)
    }

    /**
     * Shows the styles loaded by the presenter and selects the first one.
     */
    fun showPresetStyles() {
        // Preview items go to the grid, while the style itself is taken from drawPaints at
        // styleSelectIndex, which was just reset to 0.
        val styleItems = (getPresenter() as StickEditPresenter).previewItems
        styleSelectIndex = 0
        if (binding.recyclerView.adapter != null) {
            (binding.recyclerView.adapter as PictureAdapter).setList(styleItems)
        }
        val stylePaints = (getPresenter() as StickEditPresenter).drawPaints
        selectedStyle = stylePaints!![styleSelectIndex]
        if (selectedStyle != null) {
            applyStyle(selectedStyle!!)
        }
        if (binding.recyclerView.adapter != null) {
            val adapter = binding.recyclerView.adapter as PictureAdapter
            adapter.selectedPosition = styleSelectIndex
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Switches both lists from placeholders to the presenter's data, styles first, then themes.
     */
    override fun onPromptChanged(groupName: String) {
        useDefaultPresets = false
        showPresetStyles()
        showPresetThemes()
    }

    /**
     * Returns both lists to placeholders; showDefaultStyles also re-applies the default style to
     * paintConfig.
     */
    override fun onNegativePromptChanged(groupName: String) {
        useDefaultPresets = true
        showDefaultStyles()
        showDefaultThemes()
    }

    /**
     * Builds the creation request once billing info arrives; null info does nothing. The copy
     * keeps the edits below out of paintConfig.
     */
    override fun onBillingInfo(info: BillingInfo?) {
        if (info == null) return
        // Copy of the current config for this creation request.
        val config = PaintConfig(
            paintConfig.text, paintConfig.style, paintConfig.imagePath, paintConfig.similarity,
            paintConfig.ratio, paintConfig.cfgSimilarity, paintConfig.model, paintConfig.samplerIndex,
            paintConfig.steps, paintConfig.resultNumber, paintConfig.themeShowName, paintConfig.styleShowName,
            paintConfig.negativeText, paintConfig.isTranslate, paintConfig.groupName,
            paintConfig.selfieTheme, paintConfig.detailText
        )
        // number_number joins the two strengths with "_"; cfgSimilarity 7.5 and similarity 0.5
        // give "7.5_0.5".
        val param = JSONObject()
        param.put("style", config.styleShowName)
        param.put("number_number", config.cfgSimilarity.toString() + "_" + config.similarity)
        param.put("theme", config.themeShowName)
        param.put("ratio", config.ratio)
        try {
            SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_create_click", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // No remaining balance opens the subscription page and drops the request; a total of 10
        // with 10 used gives 0.
        if (info.totalVal - info.usedVal <= 0.0) {
            ARouter.getInstance().build("/subscribe/SubscribeActivity")
                .withString("from", "CreateIcon")
                .navigation(ActivityUtils.getTopActivity())
        } else {
            config.imagePath = imagePath
            // The typed prompt is used only while its section is visible; an empty box ends the
            // call without navigating.
            if (binding.sectionTwo.visibility == View.VISIBLE) {
                var promptUserInputPrompt = binding.editText.text.toString()
                if (TextUtils.isEmpty(promptUserInputPrompt)) {
                    return
                }
                // If the box still equals mantraPrompt, the prompt is rebuilt from tagEn and
                // isTranslate is false; edited text is sent as typed with isTranslate true.
                config.isTranslate = promptUserInputPrompt != mantraPrompt
                if (promptUserInputPrompt == mantraPrompt) {
                    promptUserInputPrompt = ""
                    mantraList.forEachIndexed { index, item ->
                        promptUserInputPrompt += ToolFactory.getMantraWeightPrompt(item, item, item.tagEn!!) + (if (index == mantraList.size - 1) "" else ",")
                    }
                }
                config.text = promptUserInputPrompt
                // detailText always keeps the text exactly as shown in the box.
                config.detailText = binding.editText.text.toString()
            }
            // A picked photo keeps the ratio closest to its own size.
            if (editMode != "draw") {
                // Example: a 768 by 1024 image gives 768 / 1024 = 0.75, which matchRatio turns
                // into the request ratio.
                val sourceBitmapBounds = ActivityUtils2.getImageBounds(config.imagePath)
                val sourceBitmapRatio = sourceBitmapBounds.width() * 1F / sourceBitmapBounds.height()
                val ratio = matchRatio(sourceBitmapRatio)
                config.ratio = ratio
            }
            Logger.d("StickPaintEditFragment", "*****************")
            Logger.d("StickPaintEditFragment", "save config = $config")
            // The copied config travels to the share page as a parcelable extra.
            ARouter.getInstance().build("/share/ShareActivity")
                .withString("from", "/creation/CreationActivity/StickPaintEditFragment")
                .withParcelable("process_config", config)
                .navigation(ActivityUtils.getTopActivity())
        }
    }

    /**
     * Its suspending invoke waits one second on the calling coroutine, then collapses the sheet.
     */
    class HideSheetCoroutine(private val fragment: StickPaintEditFragment) {
        suspend operator fun invoke() {
            delay(1000)
            fragment.sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * 从相册选择后的图片转换
     * @param imageUri 图片uri
     */
    fun onPhotoSelected(imageUri: Uri?){
        // Does nothing for a null URI; decoding and saving run on the IO dispatcher with a
        // requested size of 768 by 768.
        lifecycleScope.launch(Dispatchers.IO) {
            imageUri?.let { uri ->
                ActivityUtils2.decodeBitmap(
                    uri,
                    AppContext.context,
                    768, 768
                )?.run {
                    // A recycled bitmap ends the coroutine without applying anything.
                    if (isRecycled) return@launch
                    // Each pick writes to a new timestamped file in filesDir.
                    val path = "${AppContext.context.filesDir.absolutePath}${File.separator}crop_tmp_${System.currentTimeMillis()}.jpeg"
                    ActivityUtils2.saveBitmapToFile(this, path)
                    // The default theme is attached so that applyPaintTheme's theme check passes.
                    val data = PaintThemeData(path, "", PaintDefaults.defaultTheme)
                    // The bitmap is recycled once saved; only the file path is used afterwards.
                    recycle()

                    // View updates have to run on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        applyPaintTheme(data)
                        binding.iconThree.visibility = View.GONE
                    }
                }
            }
        }
    }
}
