/*
 * Runs a screen for picking mantra tags from a grouped two-level list. It loads the tag catalog
 * from a cached JSON file, downloading it again when the file is missing or over a day old. On the
 * main thread it builds groupedItems (a header followed by that group's items) and mapData, then
 * wires up the linkage recycler and the buttons. Each selected mantra is shown as a MantraTagView
 * chip held in selectedTagViews. setMantraSelected adds and removes chips; rebuildTagFlow,
 * refreshPrimaryAdapter and updateSelectionHint then bring the flow, the lists and the hint back
 * in step with those chips.
 */
package com.cydalin.aigc.pages.mantra

import app.util.GsonUtils
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kunminx.linkage.bean.CustomGroupedItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import com.cydalin.process.bean.ICMantra
import com.cydalin.process.bean.MantraGroup
import app.billing.BillingServiceHolder
import app.databinding.MantraContentBinding
import app.databinding.ThreeLayoutBinding
import app.mantra.anim.AutoGenerateClickListener
import app.mantra.anim.BackClickListener
import app.mantra.anim.ClearAllClickListener
import app.mantra.anim.ClearSelectionClickListener
import app.mantra.anim.ConfirmClickListener
import app.mantra.anim.GridSpacingDecoration
import app.mantra.anim.ImageToggleClickListener
import app.mantra.anim.InputBoxLayoutTask
import app.mantra.anim.MantraSelectClickListener
import app.mantra.anim.TagSheetToggleListener
import app.mantra.anim.TrackOnlyClickListener
import app.mantra.binder.MantraFilterBinder
import app.mantra.binder.MantraGroupedBinder
import app.util.FileUtils2
import app.util.SharedPrefs
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ActivityUtils2
import lib.common.base.util.DensityUtils
import com.blankj.utilcode.util.FileUtils
import app.log.Logger
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Registered with ARouter under this path; the from_page extra reaches fromPage only after the
 * inject call in onCreate.
 */
@Route(path = "/mantra/MantraGeneratorActivity")
class MantraGeneratorActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Inflated on first access; onCreate sets its root as the content view before anything else
     * touches the layout.
     */
    val mainBindingLazy by lazy {
        ThreeLayoutBinding.inflate(layoutInflater)
    }

    val binding get() = mainBindingLazy

    @JvmField
    var selectedMantra: ICMantra? = null

    // MantraContent
    val contentBindingLazy by lazy {
        // Inflating with attachToParent true also inserts the content layout into clContentRoot,
        // so the first access both creates and attaches it. The first access happens inside the
        // load callback.
        MantraContentBinding.inflate(layoutInflater, binding.clContentRoot, true)
    }

    @JvmField
    val groupedItems = mutableListOf<CustomGroupedItem<ICMantra>>()

    /**
     * Every mantra in file order, each carrying the group id and name copied from its enclosing
     * group.
     */
    val allMantras = mutableListOf<ICMantra>()
    val binder = MantraGroupedBinder()
    val linkageState = MantraFilterBinder()
    @JvmField
    var mapData: MutableMap<String, MutableList<ICMantra>> = mutableMapOf()

    val contentBinding get() = contentBindingLazy

    @JvmField
    val selectedTagViews = mutableListOf<MantraTagView>()

    /**
     * After loading this holds the last group's name, which becomes the recycler's initially
     * selected title.
     */
    var currentGroupName = ""

    @JvmField
    var mIsInitFinish = true

    @Autowired(name = "from_page")
    @JvmField
    var fromPage: String = "";

    /**
     * When false, updateSelectionHint also enables autoGenerateButton only while at least one chip
     * exists.
     */
    @JvmField
    var allowMultiSelect: Boolean = true;

    /**
     * 下载文件
     *
     * @param outFilePath 文件路径
     * @return 构建结果
     */
    suspend fun downLoadJson(outFilePath: String): Boolean {
        // 判断系统网络是否良好
        if (!ActivityUtils2.isNetworkAvailable(this)) {
            return false
        }
        // Streams the response body into outFilePath and reports success only if a body arrived
        // and the copy threw no IOException. Being offline returns false before any request is
        // made.
        val dynamicUrlService = BillingServiceHolder.dynamicUrlService
        val url = app.billing.ServerUrl.of("https://config-res.example/aigc/config/incantations.json")
        Log.d("DownloadHelper", "start download url: $url, outFilePath:$outFilePath")
        var response: Response<ResponseBody>? = null
        try {
            // Any exception from making the call leaves response null; a null service also yields
            // null. Both end up as a false result below.
            response = dynamicUrlService?.fetch(url)?.execute()
        } catch (e: Exception) {
            // 请求失败时按下载失败处理
        }
        var success = true
        val body = response?.body()
        // A null body covers a missing service, a failed call, and a response without a body.
        if (body == null) {
            success = false
        } else {
            val outFile = File(outFilePath)
            // Creating the parent directories lets the first run write the file under
            // filesDir/mantra.
            if (outFile.parentFile != null) {
                outFile.parentFile!!.mkdirs()
            }
            val inputStream: InputStream = body.byteStream()
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(outFile)
                val buffer = ByteArray(2048)
                var length: Int
                // read returns -1 at the end of the stream; each pass writes exactly the length
                // bytes just read from the 2048-byte buffer.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    fos.write(buffer, 0, length)
                }
            } catch (e: IOException) {
                success = false
            } finally {
                // The two streams are closed in separate try blocks, so an error closing the file
                // still lets the input stream close.
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // The timestamp is stored only after a complete copy, so a failed download does not
        // restart the 24-hour window checked in loadMantraData.
        if (success) {
            // 记录下载的时间
            val saveTime = System.currentTimeMillis()
            SharedPrefs.putValue("sp_key_mantra_json_time", saveTime);
        }
        return success;
    }

    /**
     * 获取当前的 mantra 在 groupedItems 中的位置
     */
    fun indexOfMantra(mantra: ICMantra): Int {
        // Scans every item and keeps the last match on groupName and tagZh, or -1 if there is
        // none. Headers have a null payload and are skipped. For example, in [header A, a1, a2,
        // header B, b1], b1 gives 4.
        var idx = -1
        groupedItems.forEachIndexed { index, gi ->
            if (gi.info.t?.groupName != null) {
                if (gi.info.t!!.groupName == mantra.groupName && gi.info.t!!.tagZh == mantra.tagZh) {
                    idx = index
                }
            }
        }
        return idx
    }

    fun loadMantraData(result: () -> Unit) {
        // The overlay stays up while file and network work runs on the IO dispatcher. Mantras
        // chosen earlier arrive through the mantra_list_data extra so their selection can be
        // restored.
        setLoadingVisible(true)
        val dataArray = intent.getParcelableArrayListExtra<ICMantra>("mantra_list_data")
        val hasMantraData = dataArray != null && dataArray.size > 0
        val jsonOutPath = filesDir.absolutePath + "/mantra/content.json"
        val lifeScope = lifecycleScope
        lifeScope.launch(Dispatchers.IO) {
            var success = true
            // A missing file is downloaded. An existing one is re-downloaded when more than
            // 86,400,000 ms have passed since the stored time. A missing timestamp reads as 0, so
            // it always triggers a refresh. Example: saved at T, now T+90,000,000, so the gap
            // exceeds the limit and the file is fetched again.
            if (!FileUtils.isFileExists(jsonOutPath)) {
                success = downLoadJson(jsonOutPath)
            }
            else {
                // 如果存在 json
                // 如果当前时间大于 下载的时间 + 24小时 (24 * 60 * 60 * 1000 = 86400000)
                val curTime = System.currentTimeMillis()
                val saveTime = SharedPrefs.getValue("sp_key_mantra_json_time", 0L) as Long;
                if (curTime - saveTime > 86400000) {
                    // 重新下载json
                    Logger.d("MantraActivity", "re download Json");
                    success = downLoadJson(jsonOutPath)
                }
            }
            // 读取 json文件
            var responseData: List<MantraGroup>? = null
            // When a refresh fails, success is false and the old file on disk is not parsed; the
            // error body is shown instead.
            if (success) {
                responseData =
                    GsonUtils.fromJsonToList(
                        FileUtils2.readText(
                            this@MantraGeneratorActivity,
                            jsonOutPath
                        ), MantraGroup::class.java
                    )
            }
            withContext(Dispatchers.Main) {
                // The activity may have been destroyed while the IO work ran; in that case no
                // views are touched.
                if (!ActivityUtils2.isActivityAlive(this@MantraGeneratorActivity)) {
                    return@withContext
                }
                setLoadingVisible(false)
                // On failure the body view is shown and the title gets a listener holding result;
                // result itself is not called.
                if (!success) {
                    binding.body.visibility = View.VISIBLE
                    binding.title.setOnClickListener(MantraSelectClickListener(this@MantraGeneratorActivity, result))
                    return@withContext;
                }
                binding.body.visibility = View.GONE
                // The JSON nests mantras under their groups, so each mantra copies its group's id
                // and name here. Previously chosen ones are marked selected, keep their
                // weightingCount, and get a chip via setMantraSelected with false. That skips
                // layout, because the chip flow is laid out later in onCreate.
                responseData?.forEach { resp ->
                    resp.list?.forEach { data ->
                        data.groupId = resp.groupId;
                        data.groupName = resp.groupName;
                        // 获取之前选中的数据
                        if (hasMantraData) {
                            // 如果之前已经选中
                            val foundMantra = dataArray?.find { it.groupName == data.groupName && it.tagZh == data.tagZh }
                            if (foundMantra != null) {
                                data.isSelect = true
                                data.weightingCount = foundMantra.weightingCount
                                setMantraSelected(data, false) // 设置选中状态
                            }
                        }
                        allMantras.add(data)
                    }
                }
                var groupName = ""
                // A header is inserted whenever a mantra's group name differs from the previous
                // one, so a group split across the list gets a header for each run.
                allMantras.forEach { mantra ->
                    val item = CustomGroupedItem(CustomGroupedItem.ItemInfo(mantra.groupName, mantra.groupName, mantra))
                    if (groupName != mantra.groupName) {
                        // 如果是新分组
                        val headerItem = CustomGroupedItem(CustomGroupedItem.ItemInfo<ICMantra>("", "", null))
                        headerItem.isHeader = true
                        headerItem.header = mantra.groupName
                        groupName = mantra.groupName
                        groupedItems.add(headerItem)
                        currentGroupName = groupName
                    }
                    groupedItems.add(item)
                    // Only mantras whose group name is one of these eleven names go into mapData;
                    // any other group maps to an empty string and is skipped.
                    val group = when (mantra.groupName) {
                        "\u73af\u5883&\u80cc\u666f",
                        "\u4eba\u7269&\u89d2\u8272",
                        "\u52a8\u4f5c&\u59ff\u52bf",
                        "\u5149\u7ebf&\u6444\u50cf",
                        "\u89c6\u89d2&\u955c\u5934",
                        "\u4e94\u5b98",
                        "\u5934\u53d1",
                        "\u5e38\u7528",
                        "\u670d\u88c5",
                        "\u8868\u60c5",
                        "\u7ed8\u753b&\u98ce\u683c" -> mantra.groupName

                        else -> ""
                    }
                    if (!TextUtils.isEmpty(group)) {
                        // Gets the group's list or creates it, appends the mantra, and stores the
                        // list back under the group name.
                        var list = mapData[group]
                        if (list == null) list = mutableListOf()
                        list.add(mantra)
                        mapData[group] = list
                    }
                }
                // Runs only after a successful load, on the main thread, once groupedItems and
                // mapData are complete.
                result()
            }

        }
    }

    override fun onBackPressed() {
        // Hides the loading overlay before the default back handling runs.
        if (binding.include.root.visibility == View.VISIBLE
        ) {
            binding.include.root.visibility = View.GONE
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before fromPage is read; onResume reports it in the show event.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)

        binding.icon.setOnClickListener(BackClickListener(this))

        // Everything in this block depends on the loaded data and is skipped entirely when loading
        // fails.
        loadMantraData {  // 加载数据

            val flowSpacingVertical = resources.getDimensionPixelSize(R.dimen.dp_13)
            val flowItemHeight = resources.getDimensionPixelSize(R.dimen.dp_31)
            val tmpBinding = contentBinding


            // A title tap reports the groupId of the first item found with that group name;
            // headers never match because their payload is null.
            linkageState.onTitleSelected = { groupName ->
                val found = groupedItems.find { it.info.t?.groupName == groupName }
                if (found != null) {
                    val t = found.info.t
                    if (t != null) {
                        val properties = JSONObject().put("groupid", t.groupId)
                        try {
                            SensorsDataAPI.sharedInstance()
                                .track("TextGeneratePage_group_click", properties)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            linkageState.selectedTitle = currentGroupName
            binder.setContext(this);

            // Called after the title callback, the selected title and the binder context are set,
            // so the recycler starts with them in place.
            tmpBinding.linkageRecycler.init(groupedItems, linkageState, binder)

            // 配置选中效果
            binder.onItemSelected = {
                // 设置为选中状态
                setMantraSelected(it, true)
                // 上传 埋点
                val eventName = if (it.isSelect) "TextGeneratePage_tag_use" else "TextGeneratePage_tag_delete"
                val properties = JSONObject()
                properties.put("tagid", it.tagId)
                try {
                    SensorsDataAPI.sharedInstance().track(eventName, properties)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            updateSelectionHint()

            tmpBinding.clearSelectionButton.setOnClickListener(ClearSelectionClickListener(this))

            tmpBinding.imageToggleButton.setOnClickListener(ImageToggleClickListener(this, tmpBinding))

            tmpBinding.trackOnlyButton.setOnClickListener(TrackOnlyClickListener.instance)

            tmpBinding.tagSheetToggle.setOnClickListener(TagSheetToggleListener(this, tmpBinding, flowItemHeight, flowSpacingVertical))

            tmpBinding.clearAllButton.setOnClickListener(ClearAllClickListener(this))

            tmpBinding.confirmButton.setOnClickListener(ConfirmClickListener(this))

            tmpBinding.autoGenerateButton.setOnClickListener(AutoGenerateClickListener(this, tmpBinding))

            tmpBinding.linkageRecycler.setScrollSmoothly(true)

            tmpBinding.linkageRecycler.setGridMode(true)

            // Spacing is screen width minus dp_140 minus two dp_45, divided by three. For example,
            // with a 1080px screen, dp_140 at 420px and dp_45 at 135px: (1080 − 420 − 270) / 3 =
            // 130px.
            val spacingPx = ((DensityUtils.getScreenWidth(this)  - resources.getDimensionPixelSize(R.dimen.dp_140) - resources.getDimensionPixelSize(R.dimen.dp_45) * 2  ) / 3f).toInt()
            val itemDecoration = GridSpacingDecoration(spacingPx, spacingPx)
            tmpBinding.linkageRecycler.getSecondaryRecyclerView().removeItemDecoration(itemDecoration)
            tmpBinding.linkageRecycler.getSecondaryRecyclerView().addItemDecoration(itemDecoration)

            // 选中
            if (selectedTagViews.size > 0) {
                rebuildTagFlow(false)
                refreshPrimaryAdapter()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val properties = JSONObject()
        properties.put("from", fromPage)
        try {
            // Tracked on every resume, not just the first show, together with the page the user
            // came from.
            SensorsDataAPI.sharedInstance().track("TextGeneratePage_show", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 根据选中的 mantra 找到对应的 tagView
     */
    fun findTagView(selectedMantra: ICMantra): MantraTagView? {
        // Matching uses groupName and tagZh rather than object identity, so a different instance
        // with the same keys still finds its chip.
        return selectedTagViews.find { it.icMantra?.groupName == selectedMantra.groupName && it.icMantra?.tagZh == selectedMantra.tagZh }
    }

    /**
     * 刷新第一级分类列表
     */
    fun refreshPrimaryAdapter() {
        contentBinding.linkageRecycler.primaryAdapter.notifyDataSetChanged()
    }

    /**
     * 构建标签流
     */
    fun rebuildTagFlow(resetSelected: Boolean = false) {
        contentBinding.apply {
            // Rebuilds the flow from scratch in selectedTagViews order. The posted
            // InputBoxLayoutTask runs after the views are added and receives resetSelected.
            tagFlow.removeAllViews()
            selectedTagViews.forEach { tagView ->
                tagFlow.addView(tagView)
            }
            tagFlow.post(InputBoxLayoutTask(this, this@MantraGeneratorActivity, resetSelected))
            tagFlow.requestApplyInsets()
        }
    }

    /**
     * 取消选中状态
     */
    fun deselectMantra(mantra: ICMantra) {
        val index = indexOfMantra(mantra)
        // A mantra not found in groupedItems (-1) is left unchanged; otherwise its flags are
        // cleared and only that cell is redrawn.
        if (index > 0) {
            mantra.isSelect = false
            mantra.weightingCount = 0
            contentBinding.linkageRecycler.secondaryAdapter.notifyItemChanged(index)
        }
    }

    /**
     * 更新选中状态
     */
    fun updateSelectionHint() {
        val count = selectedTagViews.size
        // Formats str_select_tag with the chip count.
        val text = String.format(resources.getString(R.string.str_select_tag), count)
        contentBinding.apply {
            selectionHint.text = text
            confirmButton.isEnabled = selectedTagViews.size > 0
            if (!allowMultiSelect) {
                autoGenerateButton.isEnabled = selectedTagViews.size > 0
            }
        }
    }

    fun setLoadingVisible(show: Boolean) {
        // Hiding only changes the visibility when the overlay is currently visible.
        if (show) {
            binding.include.root.visibility = View.VISIBLE
        } else {
            if (binding.include.root.visibility == View.VISIBLE) {
                binding.include.root.visibility = View.GONE
            }
        }
    }

    /**
     * 点击状态 true 添加显示 false 隐藏
     * isSetted 为 true 时重建标签流并刷新列表
     */
    fun setMantraSelected(icMantra: ICMantra, isSetted: Boolean) {
        // A selected mantra updates its existing chip or gets a new one with tap and delete
        // callbacks; an unselected one loses its chip if it has one. With isSetted true the flow
        // is rebuilt with resetSelected true and the lists and hint are refreshed. With false,
        // layout is left to the caller.
        if (icMantra.isSelect) {
            val existedView = findTagView(icMantra)
            if (existedView != null) {
                existedView.setTagData(icMantra)  // 更新tagView的数据
            } else {
                // Offset applied when scrolling the grid to the tapped chip's mantra.
                val offsetPx = resources.getDimensionPixelSize(R.dimen.dp_44)
                val tagView = MantraTagView(this)
                tagView.setTagData(icMantra)
                // Tapping a chip other than selectedMantra turns off the previous chip's delete
                // switch and rebuilds the flow. It then makes this mantra current and scrolls the
                // secondary grid to its position.
                tagView.selectCallback = { mantraData ->
                    if (mantraData != selectedMantra) {
                        // 取消之前的 选中状态
                        selectedMantra?.let {
                            val tmpView = findTagView(it)
                            tmpView?.setDeleteSwitch(false)
                            rebuildTagFlow()
                        }
                        selectedMantra = mantraData
                        // 滚动到选中项的位置
                        val scrollIndex = indexOfMantra(mantraData)
                        contentBinding.linkageRecycler.secondaryGridLayoutManager.scrollToPositionWithOffset(scrollIndex, offsetPx)
                    }
                }

                // Deleting a chip clears selectedMantra if that chip was current, removes the chip
                // and rebuilds the flow. It then resets the mantra in the secondary list and
                // refreshes the primary list and hint. The delete event is tracked even when no
                // chip matched.
                tagView.deleteCallback = { mantraData ->
                    val foundIndex = findTagView(mantraData)
                    if (foundIndex != null) {
                        // 如果选中项是被删除项，则需要取消选中状态 - 标识一个都没有选中项
                        if (selectedMantra?.groupName == foundIndex.icMantra!!.groupName && selectedMantra?.tagZh == foundIndex.icMantra!!.tagZh) {
                            selectedMantra = null
                        }
                        selectedTagViews.remove(foundIndex)
                        rebuildTagFlow()
                        // 更新 二级列表状态
                        deselectMantra(mantraData)
                        // 更新一级列表
                        refreshPrimaryAdapter()
                        updateSelectionHint()
                    }
                    val properties = JSONObject()
                    properties.put("tagid", mantraData.tagId)
                    try {
                        SensorsDataAPI.sharedInstance()
                            .track("TextGeneratePage_tag_delete", properties)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // New chips are appended, so the flow shows tags in the order they were selected.
                selectedTagViews.add(tagView)
            }
        } else if (selectedTagViews.size > 0) {
            val foundView = findTagView(icMantra)
            if (foundView != null) {
                // If the removed chip's view is in the selected state, the current selection is
                // cleared along with it.
                if (foundView.isSelected) {
                    // 如果选中项是当前选中项，则设置为未选中状态
                    selectedMantra = null
                }
                // 如果已经被选中，则需要从选中列表中删除
                selectedTagViews.remove(foundView)
            }
        }
        // 需要重新布局
        if (isSetted) {
            rebuildTagFlow(true)
            refreshPrimaryAdapter()
            updateSelectionHint()
        }
    }

}
