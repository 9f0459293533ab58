/*
 * Serves the home page's paint template data, choosing between a once-a-day network fetch and a
 * JSON copy cached in the app files directory. loadGroupData picks the source: with a matching
 * saved date and an existing cache file, or with no network, it goes to loadLocalData; otherwise
 * it fetches every group on an IO coroutine, writes the cache and stores the date. Both paths set
 * paintResource, post it on EventBus and hand the group list to groupListener on the main thread,
 * while errorListener gets "null data" when the local copy is missing or unusable. lastError,
 * currentGroupName and todayDate are shared across calls and their coroutines.
 */
package com.cydalin.aigc.pages.home2.fragment.home.network

import android.content.pm.PackageManager
import app.core.AppContext
import app.billing.ServiceFactory
import app.util.GsonUtils
import app.util.SharedPrefs
import app.resource.fetch.ErrorResult
import app.resource.fetch.PaintResourceCallback
import app.resource.fetch.ResourceApi
import app.resource.fetch.ResourceFetcher
import app.resource.fetch.ResourceResult
import app.resource.fetch.SuccessResult
import com.blankj.utilcode.util.FileUtils
import com.cydalin.process.bean.PaintGroup
import com.cydalin.process.bean.PaintResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.util.ActivityUtils2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * As a singleton, every caller shares the same listeners and paintResource, so assigning
 * groupListener replaces any earlier one.
 */
object PaintResourceManager {
    /**
     * 首页模板配置的缓存文件路径
     */
    val templateConfigPath: String
        get() = "${AppContext.context.filesDir}${File.separator}home_template_config_v2.json"

    /**
     * 当前日期
     */
    private var todayDate: String
    /**
     * 获取分组列表后的回调
     */
    var groupListener: ((List<PaintGroup>) -> Unit)? = null

    /**
     * 错误信息的回调
     */
    var errorListener: ((String) -> Unit)? = null

    /**
     * 最近一次加载的资源数据
     */
    @JvmField
    var paintResource: PaintResource? = null

    /**
     * 资源请求对象
     */
    private val requestCache = ResourceFetcher()

    /**
     * Set by each loadGroupData call and read only after a fetch finishes, so the latest caller's
     * name decides whether that fetch notifies groupListener or falls back to local data; "all"
     * suppresses both.
     */
    private var currentGroupName = ""

    /**
     * 正在请求的分组名，非空时不再重复请求服务器
     */
    @Volatile
    var lastError = ""

    /**
     * Runs once on first access; loadGroupData refreshes todayDate on each call.
     */
    init {
        val format = SimpleDateFormat("yyyy-MM-dd")
        todayDate = format.format(Date()).toString()
    }

    /**
     * 加载一组数据
     */
    fun loadGroupData(groupName: String) {
        currentGroupName = groupName
        // Recomputed on every call so a long-lived process notices a new day; the cache counts as
        // fresh only when the "save_data_all" value equals this string exactly, so a value saved
        // on any earlier day forces a fetch even though the file exists.
        todayDate = SimpleDateFormat("yyyy-MM-dd").format(Date()).toString()
        val saveDate = SharedPrefs.getValue("save_data_all", "") as String
        if (saveDate == todayDate && FileUtils.isFileExists(templateConfigPath)) {
            loadLocalData()
            return
        }

        // 有网才能请求接口，否则直接请求本地存储
        if (ActivityUtils2.isNetworkAvailable(AppContext.context)) {
            // A non-empty value means a fetch is in flight, so a second call returns without doing
            // anything and relies on that fetch, which reads the updated currentGroupName when it
            // completes.
            if (lastError.isEmpty()) {
                lastError = groupName
                CoroutineScope(Dispatchers.IO).launch {
                    // 始终请求全部分组
                    val requestGroup = "all"
                    // Suspends this IO coroutine until PaintResourceCallback resumes the
                    // continuation with a ResourceResult.
                    val result = suspendCancellableCoroutine<ResourceResult> { continuation ->
                        if (requestCache.api == null) {
                            // Created lazily on the first fetch and reused by later ones.
                            requestCache.api = ServiceFactory.createService(ResourceApi::class.java)
                        }
                        val context = AppContext.context
                        val packageName = context.packageName
                        val versionCode = try {
                            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            // Fallback version code sent when the package lookup fails.
                            101
                        }
                        val params = hashMapOf<String, Any>(
                            "cp" to packageName,
                            "platform" to "1",
                            "country" to "CN",
                            "version" to versionCode.toString(),
                            "ifHttps" to true
                        )
                        if (requestGroup != "all") {
                            params["groupName"] = requestGroup
                        }
                        requestCache.api
                            ?.fetchPaintResource(app.billing.ServerUrl.of("https://resource.example/common/aigc/AIGC-Android/resource"), params)
                            ?.enqueue(PaintResourceCallback(continuation))
                    }
                    if (result is SuccessResult) {
                        // Cleared before any early return below, so later calls can fetch again.
                        lastError = ""
                        val resource = result.resource
                        if (resource == null) {
                            if (currentGroupName != "all") {
                                loadLocalData()
                            }
                            return@launch
                        }
                        val groupList = resource.groupList
                        // An empty or null list leaves the cache and saved date untouched, so the
                        // next call fetches again, and no listener is told.
                        if (groupList.isNullOrEmpty()) {
                            return@launch
                        }
                        // The date is stored before the write; the catch resets it so a failed
                        // write does not leave a date that would make the next call trust the
                        // file.
                        SharedPrefs.putValue("save_data_all", todayDate)
                        val config = templateConfigPath
                        val json = GsonUtils.GSON.toJson(resource)
                        try {
                            val saveFile = File(config).apply {
                                createNewFile()
                            }
                            saveFile.outputStream().use {
                                it.write(json.toByteArray())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            SharedPrefs.putValue("save_data_all", "")
                        }
                        paintResource = resource
                        // Posted for every group name, including "all", unlike the listener call
                        // below.
                        EventBus.getDefault().post(paintResource)

                        if (currentGroupName != "all") {
                            // 通知列表刷新
                            withContext(Dispatchers.Main) {
                                groupListener?.invoke(groupList)
                            }
                        }
                    } else if (result is ErrorResult) {
                        lastError = ""
                        if (currentGroupName != "all") {
                            // Falls back to the cache; if no file exists, errorListener receives
                            // "null data".
                            loadLocalData()
                        }
                    }
                }
            }
        } else {
            // Offline, the cache is used whatever date it was saved on, because no date check
            // happens on this path.
            loadLocalData()
        }
    }

    /**
     * 加载本地数据
     */
    fun loadLocalData() {
        CoroutineScope(Dispatchers.IO).launch {
            val filePath =templateConfigPath
            val file = File(filePath)
            var content: String? = null
            // A missing file leaves content null, the same outcome as a failed read.
            if (file.exists()) {
                var stream: FileInputStream? = null
                var reader: BufferedReader? = null
                try {
                    stream = FileInputStream(filePath)
                    reader = BufferedReader(InputStreamReader(stream))
                    content = reader.readText()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        reader?.close()
                        stream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // A missing file, a failed read and an empty file all end here.
            if (content.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    errorListener?.invoke("null data")
                }
                return@launch
            }
            val resource = GsonUtils.fromJson(content, PaintResource::class.java) as PaintResource
            // Posted before groupList is checked, so subscribers receive the resource even when
            // errorListener then gets "null data".
            EventBus.getDefault().post(resource)
            paintResource = resource

            val groupList = resource.groupList
            if (groupList == null) {
                withContext(Dispatchers.Main) {
                    errorListener?.invoke("null data")
                }
                return@launch
            }
            // Switches to Main before calling the listener, like the network path.
            withContext(Dispatchers.Main) {
                groupListener?.invoke(groupList)
            }
        }
    }
}
