/*
 * Tracks a load state for each template resource in a concurrent map and drives each template zip
 * package through download, save, unzip and record keeping. A caller enters through
 * loadTemplateFiles. It hands off to requestResource, which picks a path from the stored state:
 * unzip a temp zip already on disk, report an earlier success, or check the network and queue a
 * download through ResourceFetcher. When the download succeeds, the response body is streamed to a
 * temp file, the state becomes UN_ZIP, the file is unzipped, and material.json is rewritten with
 * the package URL. checkTemplateMaterial later compares that stored URL with the template's
 * current one and wipes the local folder when they differ.
 */
package com.cydalin.aigc.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.util.Log
import app.billing.ServiceFactory
import app.util.FileUtils2
import app.util.GsonUtils
import app.resource.fetch.ResourceApi
import app.resource.fetch.ResourceFetcher
import app.resource.fetch.ZipDownloadCallback
import app.vibe.zip.ZipFileManager
import app.log.Logger
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.MaterialInfo
import com.cydalin.process.bean.ResourceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * 资源加载管理
 */
class ResourceStateManager {

    /**
     * Keys are the strings passed to get/setResourceState; the download path uses template.resId
     * as a string. A key with no entry reads as EMPTY.
     */
    private val stateMap = ConcurrentHashMap<String, ResourceState>()
    @JvmField val templateMap = ConcurrentHashMap<String, ICPaint>()

    /**
     * Shared by every download; its api is built on first use (see the check before enqueueing)
     * and then reused.
     */
    private val zipDownloader = ResourceFetcher()

    /**
     * The JVM initialises the holder lazily, so the instance is created on first access to shared,
     * and only once.
     */
    private object SingletonHolder {
        val instance = ResourceStateManager()
    }

    companion object {
        /**
         * Marked JvmField so Java callers reach the instance as a plain static field.
         */
        @JvmField val shared: ResourceStateManager = SingletonHolder.instance
    }

    /**
     * resultBlock receives (resId, key, percent), where key is template_start_download,
     * success_id, failed_id or progress_id. The work runs in GlobalScope IO coroutines, so these
     * callbacks arrive on background threads after this method has already returned.
     */
    private fun requestResource(
        template: ICPaint,
        context: Context,
        resultBlock: (Int, String, Int) -> Unit
    ) {

        // The same folder holds the temp zip and receives the unzipped files.
        val unZipPath = "${context.filesDir.absolutePath}/template/theme"

        // Matches the file the download path writes. For id 7 this is
        // filesDir/template/theme/temp_7.
        val zipFile = File("${unZipPath}/temp_${template.id}")
        Logger.d("ResourceStateManager", "zipFile: ${zipFile.absolutePath}")
        val state = getResourceState(template.resId.toString())
        // A zip that was saved but not yet unzipped is unzipped directly, with no new download.
        if (zipFile.exists() && state == ResourceState.UN_ZIP) {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    resultBlock(template.resId, "template_start_download", 0)

                    ZipFileManager.DEFAULT.unzip(
                        template.resId.toString(),
                        zipFile,
                        File(unZipPath)
                    ) {
                        Logger.d("ResourceStateManager", "Download Success: $it")
                        resultBlock(template.resId, "success_id", 100)
                        Logger.d("ResourceStateManager", "Send download success zip not exit")
                        //每次unzip解压完都去重新更新下material.json文件里文件链接
                        saveTemplateMaterial(template)
                    }
                }
            }
        } else if (state == ResourceState.LOAD_SUCCESS) {
            // Already loaded: success is reported at once and nothing else runs.
            resultBlock(template.resId, "success_id", 100)
        } else if (state != ResourceState.LOAD_SUCCESS && state != ResourceState.LOADING) {
            // Reached for every state except LOADING and LOAD_SUCCESS, including UN_ZIP when the
            // temp zip is gone. The state is reset and a fresh download starts. A call made while
            // LOADING gets no callback at all.
            setResourceState(
                template.resId.toString(),
                ResourceState.NOT_LOADED
            )

            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    var haveNet = true

                    val connectivity = context.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager?
                    if (connectivity == null) {
                        haveNet = false
                    } else {
                        val info = connectivity.activeNetworkInfo
                        // The network counts as available only when an active network exists and
                        // reports itself connected.
                        haveNet =
                            info != null && info.isConnected && info.state == NetworkInfo.State.CONNECTED
                    }

                    if (haveNet) {
                        resultBlock(template.resId, "template_start_download", 0)
                        // Runs after the unzip completes. Rewriting material.json here is what
                        // lets checkTemplateMaterial see the current URL.
                        val successBlock = {
                            Logger.d("ResourceStateManager", "Send download success")
                            resultBlock(template.resId, "success_id", 100)
                            //每次unzip解压完都去重新更新下material.json文件里文件链接
                            saveTemplateMaterial(template)
                        }

                        val failBlock = {
                            resultBlock(template.resId, "failed_id", 0)
                        }

                        val progressBlock: (Int) -> Unit = {
                            resultBlock(template.resId, "progress_id", it)
                        }

                        // A null or empty URL fails immediately, leaving the state at NOT_LOADED
                        // so a later call can try again.
                        if(TextUtils.isEmpty(template.packageUrl)){
                            failBlock()
                            return@withContext
                        }

                        val targetUrl = template.packageUrl!!.replace("http://","https://")

                        var downUrl = if (targetUrl.startsWith("http://")) targetUrl.replace("http://","https://") else targetUrl

                        downUrl += "?cp=${context.packageName}&platform=1"

                        val fileName = template.resId.toString()

                        // The failure message is dropped; every failure ends up in the same
                        // failed_id callback.
                        val loadFailBlock: (String) -> Unit = { failBlock() }

                        // ZipDownloadCallback invokes this with the HTTP response. The body is
                        // read in a new IO coroutine rather than inside the callback.
                        val loadSuccessBlock: (Response<ResponseBody>) -> Unit = { response ->
                            Logger.d("ResourceStateManager", "Download Success Block")
                            GlobalScope.launch {
                                withContext(Dispatchers.IO){
                                    val localPath = "${context.filesDir.absolutePath}/template/theme/${template.id}/"
                                    val zipName = template.resId.toString()
                                    val targetFile = File(localPath)
                                    // localPath ends in <id>/, so its parent is the theme folder
                                    // and its name is the id. That makes the temp file
                                    // theme/temp_<id>, the same file the UN_ZIP branch looks for.
                                    val parentPath = targetFile.parent
                                    val parentDir = File(parentPath)
                                    if (!parentDir.exists()) {
                                        parentDir.mkdirs()
                                    }
                                    var saveFileResult: File? = File(parentPath, "temp_" + targetFile.name)
                                    // A missing body marks the resource LOAD_FAILED and skips the
                                    // unzip.
                                    if (response.body() == null) {
                                        Logger.d("VibeZipFileManager", "Start save Zip : $zipName response.body() == null")
                                        saveFileResult = null
                                        shared.setResourceState(zipName, ResourceState.LOAD_FAILED)
                                        failBlock()
                                    } else {
                                        // contentLength is -1 when the length is unknown. The
                                        // guard below then suppresses progress reports, but the
                                        // save still proceeds.
                                        val totalLength = response.body()!!.contentLength()
                                        val inputStream = response.body()!!.byteStream()
                                        Logger.d("VibeZipFileManager", "Start save Zip : $zipName")
                                        var outputStream: FileOutputStream? = null
                                        try {
                                            outputStream = FileOutputStream(saveFileResult)
                                            val buffer = ByteArray(4096)
                                            var savedLength = 0L
                                            while (true) {
                                                val read = inputStream.read(buffer)
                                                if (read == -1) {
                                                    break
                                                }
                                                savedLength += read.toLong()
                                                if (totalLength > 0L) {
                                                    // The arithmetic is done in Long. For example, 2048
                                                    // bytes saved of 8192 gives 25.
                                                    progressBlock((100 * savedLength / totalLength).toInt())
                                                }
                                                outputStream.write(buffer, 0, read)
                                                Logger.d("VibeZipFileManager", "save zip length: $read ")
                                            }
                                            // UN_ZIP is set only after every byte is written. If
                                            // the unzip is then interrupted, a later request finds
                                            // UN_ZIP plus the temp file and unzips without
                                            // downloading again.
                                            shared.setResourceState(zipName, ResourceState.UN_ZIP)
                                            Logger.d("VibeZipFileManager", "Save Zip Success: $zipName")
                                        } catch (e: FileNotFoundException) {
                                            e.printStackTrace()
                                            // saveFileResult is nulled so the unzip below is
                                            // skipped. The state becomes SAVE_ZIP_FAILED, which
                                            // sends the next request back to a download.
                                            shared.setResourceState(zipName, ResourceState.SAVE_ZIP_FAILED)
                                            failBlock()
                                            Logger.d("VibeZipFileManager", "Save Zip FileNotFoundException : $zipName")
                                            saveFileResult = null
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                            shared.setResourceState(zipName, ResourceState.SAVE_ZIP_FAILED)
                                            failBlock()
                                            Logger.d("VibeZipFileManager", "Save Zip IOException : $zipName")
                                            saveFileResult = null
                                        } finally {
                                            // Each stream is closed in its own try, so a failed
                                            // close on the output still lets the input close.
                                            try {
                                                outputStream?.close()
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

                                    Logger.d("ResourceStateManager", "downTempFile===> $saveFileResult")
                                    // Unzips only a fully saved file; successBlock then reports
                                    // 100 and refreshes material.json.
                                    if(saveFileResult != null){
                                        ZipFileManager.DEFAULT.unzip(template.resId.toString(), saveFileResult, File(unZipPath)){
                                            Logger.d("ResourceStateManager", "Unzip Success: $it")
                                            successBlock()
                                        }
                                    }
                                }
                            }
                        }

                        // The state is read again here, on the IO thread, so a download another
                        // call marked LOADING in the meantime is not started twice.
                        val loadState = shared.getResourceState(fileName)
                        Logger.d("ResourceStateManager", "Load State: $loadState")
                        if (loadState != ResourceState.LOADING && loadState != ResourceState.LOAD_SUCCESS) {
                            // loadingFiles holds in-flight URLs, so a second request for the same
                            // downUrl does not enqueue another download.
                            if (!ResourceFetcher.loadingFiles.contains(downUrl)) {
                                // The api is created on the first download, not at construction.
                                if (zipDownloader.api == null) {
                                    zipDownloader.api = ServiceFactory.createService(ResourceApi::class.java)
                                }
                                // The URL is registered and the state set to LOADING before the
                                // call is enqueued, so concurrent requests see both at once.
                                ResourceFetcher.loadingFiles.add(downUrl)
                                Logger.d("ResourceStateManager", "Start Loading: $fileName")
                                Logger.d("ResourceStateManager", "Start Url: $downUrl")
                                shared.setResourceState(fileName, ResourceState.LOADING)
                                val api = zipDownloader.api
                                if (api != null) {
                                    val call = try {
                                        api.downloadZip(app.billing.ServerUrl.of(downUrl))
                                    } catch (e: InternalError) {
                                        loadFailBlock("InternalError: Invoking fill with bad arg 0, type 'Ljava/lang/String;'")
                                        shared.setResourceState(fileName, ResourceState.LOAD_FAILED)
                                        ResourceFetcher.loadingFiles.remove(downUrl)
                                        Logger.d("ResourceStateManager", "Load Fail $fileName")
                                        return@withContext
                                    }
                                    // Enqueue is asynchronous. The callback receives the fail
                                    // block, the resource name, the URL and the success block.
                                    call.enqueue(ZipDownloadCallback(loadFailBlock, fileName, downUrl, loadSuccessBlock))
                                }
                            }
                        }
                    }else{
                        //资源加载失败
                        resultBlock(template.resId, "failed_id", 0)
                        // With no network the state stays NOT_LOADED, so the next call tries
                        // again.
                        Logger.e("ResourceStateManager", "NetWork Error,Can`t download zip file")
                    }

                }
            }
        }
    }


    /**
     * Requires a non-null packageUrl, because the !! below throws otherwise. It first decrypts the
     * files in localPath when that path is a folder, then stores the id and URL that
     * checkTemplateMaterial later compares against.
     */
    private fun saveTemplateMaterial(item: ICPaint) {
        // 解密文件夹中所有文件
        val localPath = item.localPath
        val doneBlock = {
        }

        val needDecryptFile = File(localPath)
        Log.e("decrypt", "***************")
        Log.e("decrypt", "needDecryptFile--" + needDecryptFile.isDirectory)
        if (needDecryptFile.isDirectory) {
            // list() returns names only, so the file names are passed relative to localPath.
            FileUtils2.decryptFiles(localPath, needDecryptFile.list(), doneBlock)
        }
        val material = MaterialInfo(item.id, item.packageUrl!!)
        val materialJsonPath = item.localPath + File.separator + "material.json"
        val materialJson = GsonUtils.GSON.toJson(material)
        FileUtils2.writeText(materialJson,materialJsonPath)
    }

    /**
     * The check runs on IO; the callback then runs on the main thread, whether or not anything was
     * deleted.
     */
    fun checkTemplateMaterial(it: ICPaint, appContext: Context, callback: (() -> Unit)?) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val materialPath = "${it.localPath}${File.separator}material.json"
                val file = File(materialPath)
                var shouldUpdate = true
                // A missing file, a parse that yields null, or a stored URL that differs all leave
                // shouldUpdate true. For example, stored URL A against a current URL B triggers
                // deletion.
                if (file.exists()) {
                    val content = FileUtils2.readText(appContext, materialPath)
                    val materialInfo = GsonUtils.fromJson(content, MaterialInfo::class.java)
                    if (it.packageUrl == materialInfo?.url) {
                        shouldUpdate = false
                    }
                }

                Logger.d(
                    "ResourceStateManager",
                    "checkTemplateMaterial: shouldUpdate = $shouldUpdate, localPath = ${it.localPath}"
                )

                if (shouldUpdate) {
                    val needUpdatePath = it.localPath
                    FileUtils2.deleteRecursively(File(needUpdatePath))

                    // The reset uses it.fileName as the key, so the next load of that name starts
                    // from EMPTY.
                    setResourceState(it.fileName, ResourceState.EMPTY)
                }
            }

            withContext(Dispatchers.Main){
                callback?.invoke()
            }
        }
    }

    /**
     * Returns once the dispatch is done. requestResource launches its own coroutines, so returning
     * does not mean the download has finished. Nothing happens when the template already exists or
     * its state is ZIP_SUCCESS.
     */
    suspend fun loadTemplateFiles(template: ICPaint, context: Context, resultBlock: (Int, String, Int) -> Unit){
        withContext(Dispatchers.IO) {
            if(!template.isTemplateExist){
                val state = getResourceState(template.resId.toString())
                if(state == ResourceState.ZIP_SUCCESS){

                }else{
                    // When the state is ZIP_ING or UN_ZIP and the temp zip still exists, this only
                    // logs. If the temp zip is gone, the resource is requested again.
                    if(state == ResourceState.ZIP_ING || state == ResourceState.UN_ZIP){
                        val unzipPath = "${context.filesDir.absolutePath}/template/theme/temp_${template.id}"
                        val applyFile = File(unzipPath)
                        if(!applyFile.exists()){
                            requestResource(template, context, resultBlock)
                        }else {
                            Logger.d("ResourceStateManager", "UnZiping ${template.id}")
                        }
                    }else{
                        requestResource(template, context, resultBlock)
                    }
                }
            }
        }
    }

    /**
     * Returns EMPTY for an unknown name without adding an entry for it.
     */
    fun getResourceState(fileName: String): ResourceState {
        val state = stateMap[fileName]?: ResourceState.EMPTY
        Logger.d("ResourceStateManager", "ResourceState: $state")
        return state
    }

    fun setResourceState(fileName: String, state: ResourceState){
        // Overwrites any earlier state without checking what it was.
        stateMap[fileName] = state
    }

}
