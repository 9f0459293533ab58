/*
 * Builds the text-to-image page: a prompt box with suggestion and mantra helpers, five ratio
 * buttons, and a list whose rows are the presenter's groups followed by an import row. What the
 * user picks is kept in fields (ratio, selectedPaint, strength, mantraList) and in the adapter's
 * imageUrl, and nothing is sent until onBillingInfo runs. That callback routes to the subscribe
 * page when no credit is left, refuses an empty prompt, and otherwise packs the fields into a
 * PaintConfig passed to the share page as process_config.
 */
package com.cydalin.aigc.pages.creation.fragment.creating

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContext
import app.creating.listeners.*
import app.home.item.ImportImageItem
import app.log.Logger
import app.picture.fragment.listeners.PictureLikeData
import app.ui.mvp.BaseMvpFragment
import app.util.ActivityUtils2
import app.util.SharedPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.cydalin.aigc.EditFragmentCallback
import com.cydalin.aigc.R
import com.cydalin.aigc.config.PaintDefaults
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.stickfigure.paintjbh.ToolFactory
import com.cydalin.common.network.bean.BillingInfo
import com.cydalin.common.utils.saveSmall
import com.cydalin.process.PaintConfig
import com.cydalin.process.bean.ICMantra
import com.cydalin.process.bean.ICPaint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 文生图: the text-to-image page, written from its callers (app/creating/listeners, CreatingPresenter,
 * CreatingAdapter, CreationActivity and the "from" value ShareActivity knows).
 */
class CreatingFragment : BaseMvpFragment(), CreatingView, EditFragmentCallback, CreatingAdapter.OnActionListener {

    /** The views of the page layout that the page and its listeners use. */
    class Binding(val root: View) {
        /**
         * The non-null assertion makes a missing id fail while Binding is built instead of leaving
         * a null view.
         */
        private fun <T : View> view(id: Int): T = root.findViewById<T>(id)!!
        val scrollView: NestedScrollView = view(R.id.scroll_view)
        val recyclerView: RecyclerView = view(R.id.recycler_view)
        val prompt: EditText = view(R.id.et_prompt)
        val suggestOne: TextView = view(R.id.tv_suggest_one)
        val suggestTwo: TextView = view(R.id.tv_suggest_two)
        val refresh: View = view(R.id.iv_refresh)
        val mantraTip: ImageView = view(R.id.iv_mantra_tip)
        /**
         * Order matters: initView destructures these as 1:1, 16:9, 9:16, 3:4, 4:3, and applyConfig
         * selects by index in the same order.
         */
        val ratios: List<ImageView> = listOf(R.id.iv_ratio_1_1, R.id.iv_ratio_16_9, R.id.iv_ratio_9_16,
            R.id.iv_ratio_3_4, R.id.iv_ratio_4_3).map { view(it) }
    }

    /**
     * Lazy, so the layout is inflated once with no parent and the same root is returned by
     * createView and read by every method below.
     */
    val binding by lazy { Binding(layoutInflater.inflate(R.layout.fragment_creating, null)) }

    @JvmField
    var promptEditText: EditText? = null

    @JvmField
    var firstSuggestionRes = 0

    @JvmField
    var secondSuggestionRes = 0

    /**
     * Sent as PaintConfig.ratio; applyConfig uses it to mark which ratio view is selected.
     */
    @JvmField
    var ratio = "1:1"

    @JvmField
    var mantraList: MutableList<ICMantra> = arrayListOf()

    /** Prompt built from the chosen mantras, as shown in the input box. */
    private var mantraPrompt = ""

    /**
     * Replaced by onStyleClick; its localPrompt, model, sampleIndex, steps and localShowName feed
     * the PaintConfig.
     */
    private var selectedPaint: ICPaint = PaintDefaults.defaultPaint

    /** The imported picture's strength (55, 75 or 85) from the imported row. */
    private var strength = 75

    private val adapter = CreatingAdapter()

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; a picked image goes straight to importImage.
     */
    private val importLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { importImage(it) }

    override fun getTitle(): String = AppContext.context.getString(R.string.str_creating_title)

    override fun getFragment(): Fragment = this

    /**
     * The presenter is tied to this fragment's lifecycleScope.
     */
    override fun createPresenter() = CreatingPresenter(lifecycleScope)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun initView() {
        val root = binding.root
        promptEditText = binding.prompt
        // The watcher also receives the clear-button group, and the clear listener is only
        // attached when the layout has iv_clear.
        binding.prompt.addTextChangedListener(PromptInputWatcher(root, this, root.findViewById(R.id.group_clear)))
        root.findViewById<View>(R.id.iv_clear)?.setOnClickListener(ClearTextClickListener(this))

        binding.suggestOne.setOnClickListener(HintResetClickListener(this))
        binding.suggestTwo.setOnClickListener(HintClickListener(this))
        // The refresh listener is also invoked once right away, so both suggestion views hold text
        // when the page first shows.
        RandomTextClickListener(this, binding.suggestOne, binding.suggestTwo).also { binding.refresh.setOnClickListener(it) }
            .onClick(binding.refresh)

        // The mantra guide tip shows until the preference sp_show_mantra_guide is set false; an
        // unwritten preference counts as true.
        binding.mantraTip.visibility = if (SharedPrefs.getValue("sp_show_mantra_guide", true) as Boolean) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btn_mantra)?.setOnClickListener(MantraClickListener(binding.mantraTip, this))

        // Relies on ratios keeping the 1:1, 16:9, 9:16, 3:4, 4:3 order; each listener receives all
        // five views.
        val (r11, r169, r916, r34, r43) = binding.ratios
        r11.setOnClickListener(Ratio11ClickListener(this, r11, r169, r916, r34, r43))
        r169.setOnClickListener(Ratio169ClickListener(this, r11, r169, r916, r34, r43))
        r916.setOnClickListener(Ratio916ClickListener(this, r11, r169, r916, r34, r43))
        r34.setOnClickListener(CreatingRatio3To4Listener(this, r169, r11, r916, r34, r43))
        r43.setOnClickListener(CreatingRatio4To3Listener(this, r169, r11, r916, r34, r43))

        adapter.listener = this
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Until showPrompt rebuilds the list, the only row is the import row.
        adapter.setList(listOf(adapter.beforeImportItem))
        // Nothing to generate from until a prompt is typed.
        (activity as? CreationActivity)?.setControlsEnabled(false)
    }

    override fun initData() {
        // Applies the opening arguments; with no arguments the default ratio is still marked
        // selected.
        applyConfig(arguments?.getParcelable("config"))
    }

    /** The legacy home (MainActivity) passes on its new intent: a "config" in it applies as a template's does. */
    fun handleIntent(intent: Intent?) {
        applyConfig(intent?.getParcelableExtra("config"))
    }

    private fun applyConfig(config: ICPaint?) {
        // A template's "config" argument fills in its prompt and ratio.
        config?.let {
            // A null or empty template ratio keeps the current one, which starts as "1:1".
            if (!it.ratio.isNullOrEmpty()) ratio = it.ratio!!
            if (!it.prompt.isNullOrEmpty()) binding.prompt.setText(it.prompt)
        }
        // For example "3:4" gives index 3, so only the fourth view is selected; a ratio not in
        // this list gives -1 and leaves every view unselected.
        val index = listOf("1:1", "16:9", "9:16", "3:4", "4:3").indexOf(ratio)
        binding.ratios.forEachIndexed { i, it -> it.isSelected = i == index }
    }

    override fun showPrompt(prompt: String) {
        // The argument is not read; the list is rebuilt as the presenter's groups with the import
        // row appended last.
        adapter.setList((getPresenter() as CreatingPresenter).groups + adapter.beforeImportItem)
    }

    override fun showError(errorMessage: String) {
        Logger.w("CreatingFragment", "no $errorMessage styles")
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Kept as the raw progress and divided by 100 only when the config is built.
        strength = progress
    }

    override fun onItemClick(item: ImportImageItem) {
        when (item.itemType) {
            // Type 6 opens the system picker for any image type, type 4 builds an android.resource
            // URI from the item's resource id, and every other type reads imagePath as a local
            // file.
            6 -> importLauncher.launch("image/*")
            4 -> importImage(Uri.parse("android.resource://${requireContext().packageName}/${item.resId}"))
            else -> importImage(Uri.fromFile(File(item.imagePath)))
        }
    }

    override fun onStyleClick(item: PictureLikeData) {
        selectedPaint = item.icPaint
    }

    override fun onReset() {
        // Clearing imageUrl before rebuilding the list drops the imported picture from both the
        // list and any later config.
        adapter.imageUrl = null
        showPrompt("text2image")
    }

    /** The picture is downscaled to 768 and saved as crop_tmp_<ms>.jpeg, then shown in the imported row. */
    private fun importImage(uri: Uri?) = lifecycleScope.launch(Dispatchers.IO) {
        // Decoding is bounded by 768x768; when it yields null the coroutine ends and the row keeps
        // its current picture.
        val bitmap = ActivityUtils2.decodeBitmap(uri, AppContext.context, 768, 768) ?: return@launch
        // The millisecond timestamp gives each import its own file in the app's files directory.
        val path = AppContext.context.filesDir.absolutePath + File.separator + "crop_tmp_" + System.currentTimeMillis() + ".jpeg"
        bitmap.saveSmall(path)
        // Adapter changes must run on the main thread, so the write-back switches off the IO
        // dispatcher.
        withContext(Dispatchers.Main) {
            adapter.imageUrl = path
            adapter.resetItems()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request 4097 whose mantra_list_data list is non-empty replaces the
        // mantras; a cancelled or empty result leaves the prompt untouched.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            val list = data?.getParcelableArrayListExtra<ICMantra>("mantra_list_data")
            if (list != null && list.size > 0) {
                applyMantraList(list)
            }
        }
    }

    /** The chosen mantras become the prompt, each weighted by its count, e.g. "{{猫}},[狗]". */
    fun applyMantraList(mantraData: List<ICMantra>) {
        mantraList.clear()
        mantraList.addAll(mantraData)
        // Stored so onBillingInfo can tell whether the box still holds exactly this generated
        // text.
        mantraPrompt = weightedPrompt { it.tagZh!! }
        promptEditText?.setText(mantraPrompt)
    }

    /**
     * Each mantra is rendered by ToolFactory.getMantraWeightPrompt using the tag the lambda picks,
     * and the pieces are joined with bare commas.
     */
    private fun weightedPrompt(tag: (ICMantra) -> String) =
        mantraList.joinToString(",") { ToolFactory.getMantraWeightPrompt(it, it, tag(it)) }

    override fun onBillingInfo(billingInfo: BillingInfo?) {
        if (billingInfo == null) return
        // For example totalVal 10 and usedVal 10 leave 0, which opens the subscribe page and sends
        // nothing.
        if (billingInfo.totalVal - billingInfo.usedVal <= 0) {
            ARouter.getInstance().build("/subscribe/SubscribeActivity")
                .withString("from", "CreateIcon")
                .navigation(ActivityUtils.getTopActivity())
            return
        }
        var text = promptEditText?.text.toString()
        // An empty prompt is refused: nothing is generated.
        if (TextUtils.isEmpty(text)) return
        // Unchanged mantra text goes out as the English tags, which need no translation.
        val translate = text != mantraPrompt
        // If the box still equals mantraPrompt, the text is rebuilt from tagEn with the same
        // weights and isTranslate is false; any edit keeps the typed text and sets isTranslate
        // true, while detailText always carries what the box shows.
        if (!translate) text = weightedPrompt { it.tagEn!! }
        // The style is applied as the sketch page applies its style.
        val config = PaintConfig(
            text,
            style = selectedPaint.localPrompt,
            imagePath = adapter.imageUrl,
            similarity = strength / 100f,
            ratio = ratio,
            model = selectedPaint.model ?: 1,
            samplerIndex = selectedPaint.sampleIndex,
            themeShowName = "",
            styleShowName = selectedPaint.localShowName,
            isTranslate = translate,
            groupName = 1,
            detailText = promptEditText?.text.toString()
        )
        // A null or non-positive step count keeps the PaintConfig default; with the default
        // strength of 75 similarity is 0.75, and a null model becomes 1.
        selectedPaint.steps?.let { if (it > 0) config.steps = it }
        Logger.d("CreatingFragment", "config = $config")
        // The "from" value is the route the share page knows this page by, and the config travels
        // as the process_config parcelable.
        ARouter.getInstance().build("/share/ShareActivity")
            .withString("from", "/creation/CreationActivity/CreatingFragment")
            .withParcelable("process_config", config)
            .navigation(ActivityUtils.getTopActivity())
    }

    override fun setBannerVisible(visible: Boolean) {
    }

    /**
     * Always reports the touch event as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false
}
