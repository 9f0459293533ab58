/*
 * Creates image generation tasks on a remote service, polls them until they finish, and reports a
 * result or a status code to the attached view. Each creation entry point runs on the IO
 * dispatcher and may upload local images first. It then turns an enqueued creation call into a
 * TaskInfo through suspendCancellableCoroutine. A non-empty task id is stored in taskId and posted
 * to a HandlerThread, whose handleMessage sends one of two query kinds chosen by Message.what. The
 * matching status callback posts the query again every 1500 ms while the task is queued or
 * running, and onDestroy stops that thread.
 */
package com.cydalin.process

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.DataCallback
import app.util.DeviceInfo
import app.network.TaskListener
import app.network.task.ImageEntity
import app.network.task.PolicyKeyCallback
import app.network.task.QueryPaintResultCallback
import app.network.task.QueryResultCallback
import app.network.task.ResultCallback
import app.network.task.TaskInfoCallback
import app.network.task.TaskInfoErrorCallback
import app.network.task.TaskInfoLenientCallback
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.log.Logger
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.process.network.bean.PolicyResultData
import com.cydalin.process.network.bean.QueryPaintResult
import com.cydalin.process.network.bean.QueryResultData
import com.cydalin.process.network.bean.TaskInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import java.io.IOException
import kotlin.coroutines.resume

class ProcessPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<TaskListener>(lifecycleScope),
    Handler.Callback {

    /**
     * Every network use first calls initService() and then reaches service through safe calls, so
     * a null service skips the request.
     */
    private val repository: ImageEntity = ImageEntity()
    /**
     * Polling runs on this dedicated thread, not on the main thread or the coroutine dispatchers.
     */
    private val queryThread: HandlerThread = HandlerThread("query_task")
    private var handler: Handler? = null
    /**
     * Holds the most recently created task, so that onCancelClick knows what to cancel; both
     * creation paths overwrite it.
     */
    private var taskId: String? = null

    init {
        // The thread must be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        queryThread.start()
        handler = Handler(queryThread.looper, this)
    }

    /**
     * Debug helper that logs whether the caller is on the main looper, to show which thread each
     * step runs on.
     */
    private fun logThreadInfo(text: String) {
        Log.d(
            "ProcessPresenter",
            "$text is Main thread: ${Looper.getMainLooper() == Looper.myLooper()}"
        )
    }

    /**
     * Returns a Deferred that yields the uploaded image's key or URL as produced by
     * PolicyKeyCallback, or an empty string when the path is empty, no policy data arrives, or an
     * IOException is thrown. Each resume is guarded by isCancelled, so a cancelled caller is never
     * resumed from here.
     */
    private suspend fun uploadImageAsync(img: String?): Deferred<String> = async(Dispatchers.IO) {
        logThreadInfo("uploadImage")
        suspendCancellableCoroutine<String> { continuation ->
            Log.d("ImageNetWorkEntity", "uploadImage 2 is Main thread: ${Looper.getMainLooper() == Looper.myLooper()}")
            repository.initService()
            if (TextUtils.isEmpty(img)) {
                // A null or empty path finishes at once with "" and makes no network call.
                img.let { if (!continuation.isCancelled) continuation.resume("") }
            } else {
                try {
                    // The policy request runs synchronously with execute() on this IO thread; only
                    // the upload that follows is enqueued.
                    repository.service?.policy(
                        mapOf("Content-Type" to "application/json",
                            "Authorization" to "Bearer ${WsLoginCenterLauncher.getInstance().accessToken}",
                            "X-Client-Sn" to (DeviceInfo.getDeviceId() ?: ""),
                            "X-User-Id" to WsLoginCenterLauncher.getInstance().userId.toString()
                        )
                    )?.execute()?.body()?.data?.let { policyEntity: PolicyResultData ->
                        Log.d(
                            "ImageNetWorkEntity",
                            "expire: ${policyEntity.expire},host: ${policyEntity.host}, key: ${policyEntity.key}"
                        )
                        val mediaType = "multipart/form-data".toMediaType()
                        // toFile is resolved inside the repository's scope; the !! holds because
                        // the empty check above already ruled out null.
                        val file = with(repository) { img!!.toFile() }
                        val requestBody = file.asRequestBody(mediaType)
                        // These signed form fields come straight from the policy response and
                        // travel with the file in a multipart POST to policyEntity.host.
                        val translationsMap = mapOf<String, RequestBody?>(
                            "OSSAccessKeyId" to policyEntity.accessid.toRequestBody(mediaType),
                            "policy" to policyEntity.policy.toRequestBody(mediaType),
                            "signature" to policyEntity.signature.toRequestBody(mediaType),
                            "key" to policyEntity.key.toRequestBody(mediaType),
                            "success_action_status" to "200".toRequestBody(mediaType)
                        )
                        // PolicyKeyCallback receives the continuation and the policy, so the
                        // Deferred completes only when that callback resumes it.
                        repository.service?.upload(
                            policyEntity.host,
                            translationsMap,
                            MultipartBody.Part.createFormData(
                                "file", file.name, requestBody
                            )
                        )?.enqueue(PolicyKeyCallback(continuation, policyEntity))
                    } ?: run {
                        // Reached when the service, the response body or its data is null, so the
                        // caller gets "" instead of waiting.
                        if (!continuation.isCancelled) continuation.resume("")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    if (!continuation.isCancelled) continuation.resume("")
                }
            }
        }
    }

    /**
     * Uploads the optional image and creates a task for the config. On success it starts polling,
     * and on failure it reports -200 or -100 to the view.
     */
    fun getPaintByConfig(config: PaintConfig) = lifecycleScope.launch(Dispatchers.IO) {
        logThreadInfo("getPaintByConfig")
        var uploadUrl: String? = null
        // Uploads only when an image path is set; await suspends until the upload resolves, and a
        // failed upload gives "".
        if (!TextUtils.isEmpty(config.imagePath)) uploadUrl = uploadImageAsync(config.imagePath).await()
        Logger.d("ProcessPresenter", "uploadImage url: $uploadUrl ,\n model:${config.model}")
        // Model 1001 uses the v2 paint endpoint and is polled with what 0, and every other model,
        // null included, uses createTask and is polled with what 1.
        val (task, queryMsgWhat) =
            if (config.model == 1001) {
                val task = suspendCancellableCoroutine<TaskInfo> { continuation ->
                    repository.initService()
                    var text = config.text
                    if (!TextUtils.isEmpty(text)) {
                        // Texts longer than 200 characters are cut to their first 199, so a
                        // 250-character text sends characters 0 to 198.
                        text = if (text!!.length > 200) text.substring(
                            0,
                            200 - 1
                        ) else text
                    }
                    // isTrans is true for non-English text, so disable_translate is sent as true
                    // exactly when the text is English.
                    val isTrans = !with(repository) { text.isEnglish() }
                    Logger.d("ImageNetWorkEntity", "isTrans:$isTrans")
                    val paramsJson = JsonObject()
                    paramsJson.addProperty("text", text)
                    paramsJson.addProperty("style", config.style)
                    paramsJson.addProperty("scale", config.ratio)
                    paramsJson.addProperty("cv_scale", config.cfgSimilarity)
                    paramsJson.addProperty("strength", config.similarity)
                    paramsJson.addProperty("sampler", config.samplerIndex)
                    paramsJson.addProperty("step", config.steps)
                    paramsJson.addProperty("disable_translate", !isTrans)
                    Logger.d("ImageNetWorkEntity", "style:" + config.style);
                    // image_url is only sent when an upload produced a non-empty URL, so a failed
                    // upload silently falls back to a text-only task.
                    if (!uploadUrl.isNullOrEmpty()) {
                        paramsJson.addProperty("image_url", uploadUrl)
                        paramsJson.addProperty("strength", config.similarity)
                    }
                    paramsJson.addProperty("np", config.negativeText)
                    val userId = WsLoginCenterLauncher.getInstance().userId.toString()
                    repository.service?.createPaintTask(
                        version = "v2",
                        header = mapOf(
                            "Content-Type" to "application/json",
                            "Authorization" to "Bearer ${WsLoginCenterLauncher.getInstance().accessToken}",
                            "X-Client-Sn" to (DeviceInfo.getDeviceId() ?: ""),
                            "X-User-Id" to userId
                        ),
                        userId = userId,
                        params = paramsJson
                    )?.enqueue(TaskInfoCallback(continuation))
                }
                task to 0
            } else {
                // This local config shadows the PaintConfig parameter for the rest of this branch,
                // so later reads of config refer to PaintServiceConfig.
                val config = PaintServiceConfig(
                    prompt = if (config.text.isNullOrEmpty()) { config.style.toString() } else if (config.style.isNullOrEmpty()) {config.text } else config.text + "," + config.style,
                    negativePrompt = config.negativeText?.let {
                        // Negative prompts over 5000 characters are cut to their first 4999.
                        if (it.length > 5000) it.substring(0, 4999) else it
                    },
                    imageKey = uploadUrl,
                    denoisingStrength = config.similarity,
                    steps = config.steps,
                    cfgScale = config.cfgSimilarity,
                    scale = config.ratio,
                    samplerIndex = config.samplerIndex,
                    model = config.model ?: 1,
                    batchSize = config.resultNumber,
                    isSuper = null,
                    isTranslate = config.isTranslate
                )
                val task = suspendCancellableCoroutine<TaskInfo> { continuation ->
                    repository.initService()
                    // Translation here depends on whether the combined prompt is English. An
                    // English prompt sends is_translate false.
                    val isTrans = !with(repository) { config.prompt.isEnglish() }
                    Logger.d("ImageNetWorkEntity", "isTrans:$isTrans")
                    val paramsJson = JsonObject()
                    // image_key is the upload result, so it is null when no image path was given
                    // and "" when the upload failed.
                    paramsJson.addProperty("image_key", config.imageKey)
                    paramsJson.addProperty("denoising_strength", config.denoisingStrength)
                    paramsJson.addProperty("steps", config.steps)
                    paramsJson.addProperty("cfg_scale", config.cfgScale)
                    paramsJson.addProperty("scale", config.scale)
                    paramsJson.addProperty("sampler_index", config.samplerIndex)
                    paramsJson.addProperty("model", config.model)
                    paramsJson.addProperty("batch_size", config.batchSize)
                    paramsJson.addProperty("is_super", config.isSuper)
                    paramsJson.addProperty("is_translate", isTrans)
                    paramsJson.addProperty("prompt", config.prompt)
                    paramsJson.addProperty("negative_prompt", config.negativePrompt)
                    Logger.d("ImageNetWorkEntity", "config.isTranslate:${config.isTranslate}")
                    repository.service?.createTask(
                        header = mapOf(
                            "Content-Type" to "application/json",
                            "X-Client-Sn" to (DeviceInfo.getDeviceId() ?: ""),
                            "X-User-Id" to WsLoginCenterLauncher.getInstance().userId.toString(),
                            "Authorization" to "Bearer ${WsLoginCenterLauncher.getInstance().accessToken}"
                        ),
                        params = paramsJson
                    )?.enqueue(TaskInfoErrorCallback(continuation))
                }
                task to 1
            }
        // A non-empty task id starts polling with the query kind paired to the endpoint above.
        if (!task.taskId.isNullOrEmpty()) {
            Log.d("ProcessPresenter", "create ai task success: ${task?.taskId} queryMsgWhat:${queryMsgWhat}")
            taskId = task?.taskId
            handler?.sendMessage(obtainQueryMessage(task?.taskId, queryMsgWhat))
        } else {
            Log.e("ProcessPresenter", "create ai task failed")
            // The view gets -200 when the returned error type is 0 and -100 otherwise; both match
            // codes the status callbacks label as failures.
            viewRef?.get()?.reportProgress(
                if (task?.error?.type == 0) {
                    -200
                } else {
                    -100
                }
            )
        }
    }
    /**
     * 笔刷
     */
    fun getInpaintImage(config: InpaintConfig) = lifecycleScope.launch(Dispatchers.IO) {
        // Uploads the source image and its mask, then creates an inpaint task and starts polling
        // it with query kind 0.
        logThreadInfo("getInpaintImage")
        // Both paths are required, so a missing one reports -100 without any network call.
        if (TextUtils.isEmpty(config.maskPath) || TextUtils.isEmpty(config.imgPath)) {
            Log.e("ProcessPresenter", "input image is null")
            viewRef?.get()?.reportProgress(-100)
            return@launch
        }
        // Both uploads start before either is awaited, so they run concurrently.
        val imgUrlDeferred = uploadImageAsync(config.imgPath)
        val maskUrlDeferred = uploadImageAsync(config.maskPath)
        config.imgUrl = imgUrlDeferred.await()
        config.maskUrl = maskUrlDeferred.await()
        Log.d("ProcessPresenter", "imgUrl: ${config.imgUrl}, maskUrl: ${config.maskUrl}")
        val task = suspendCancellableCoroutine<TaskInfo> { continuation ->
            repository.initService()
            // If either upload returned "", an empty TaskInfo is produced, which leads to the -200
            // report below.
            if (TextUtils.isEmpty(config.imgUrl) || TextUtils.isEmpty(config.maskUrl)) {
                if (!continuation.isCancelled) continuation.resume(
                    TaskInfo("")
                )
            } else {
                var text = config.text
                if (!TextUtils.isEmpty(text)) {
                    // Same cut as in getPaintByConfig: text over 200 characters keeps its first
                    // 199.
                    text = if (text!!.length > 200) text.substring(0, 200 - 1) else text
                }
                val params = JsonObject()
                params.addProperty("text", text)
                params.addProperty("scale", config.ratio)
                params.addProperty("cv_scale", config.cvScale)
                params.addProperty("image_url", config.imgUrl)
                params.addProperty("mask_url", config.maskUrl)
                val userId = WsLoginCenterLauncher.getInstance().userId.toString()
                repository.service?.createInpaintTask(
                    version = "v2",
                    header = mapOf(
                        "Content-Type" to "application/json",
                        "Authorization" to "Bearer ${WsLoginCenterLauncher.getInstance().accessToken}",
                        "X-Client-Sn" to (DeviceInfo.getDeviceId() ?: ""),
                        "X-User-Id" to userId
                    ),
                    params = params
                )?.enqueue(TaskInfoLenientCallback(continuation))
            }
        }
        if (!TextUtils.isEmpty(task.taskId)) {
            Log.d("ProcessPresenter", "create ai task success: ${task?.taskId}")
            taskId = task.taskId
            // No what argument is given, so this uses the default query kind 0, which is handled
            // by taskStatusCallback.
            handler?.sendMessage(obtainQueryMessage(task?.taskId))
        } else {
            Log.e("ProcessPresenter", "create ai task failed")
            viewRef?.get()?.reportProgress(-200)
        }
    }

    /**
     * Handles query kind 0 results. Status 1 delivers the result, and 3 or 4 schedule another
     * query in 1500 ms. Any other status is passed to the view as is.
     */
    private val taskStatusCallback: DataCallback<QueryResultData> = object : DataCallback<QueryResultData> {
        override fun onSuccess(resultData: QueryResultData?) {
            Log.d("ProcessPresenter", "query success ...")
            resultData?.let {
                // The labels are only logged; the decisions below use the numeric status.
                val statusText = when (it.status) {
                    -200 -> "接口请求失败"
                    -100 -> "未定义的异常情况"
                    1 -> "转换成功"
                    2 -> "转换失败"
                    3 -> "排队转换中"
                    4 -> "正在转换中"
                    5 -> "文本中有敏感词汇"
                    6 -> "结果图片有违禁内容"
                    7 -> "任务取消"
                    else -> "无法识别状态码"
                }
                Log.d("ProcessPresenter", "query status: $statusText, code: ${it.status}")
                if (it.status == 1) {
                    // A finished task delivers its URL together with the task's text, and a null
                    // text is sent as "".
                    viewRef?.get()?.reportResult(it.url, it.task.text.orEmpty())
                } else if (it.status == 4 || it.status == 3) {
                    // The re-query uses the default kind 0, so polling stays on the same endpoint
                    // until the status leaves 3 or 4.
                    handler?.sendMessageDelayed(obtainQueryMessage(it.taskId!!), 1500)
                } else {
                    viewRef?.get()?.reportProgress(it.status)
                }
            } ?: let {
                // A null result is reported as -100.
                viewRef?.get()?.reportProgress(
                    -100
                )
            }
        }

        override fun onError(throwable: Throwable) {
            Log.d("ProcessPresenter", "query failed ...")
            // Any transport or parse failure is reported as -200, and polling stops because
            // nothing is posted again.
            viewRef?.get()?.reportProgress(-200)
        }
    }

    /**
     * Handles query kind 1 results the same way as taskStatusCallback, except that it delivers a
     * list of images.
     */
    private val paintStatusCallback: DataCallback<QueryPaintResult> = object : DataCallback<QueryPaintResult> {
        override fun onSuccess(resultData: QueryPaintResult?) {
            Log.d("ProcessPresenter", "query success ...")
            resultData?.let {
                val statusText = when (it.status) {
                    -200 -> "接口请求失败"
                    -100 -> "未定义的异常情况"
                    1 -> "转换成功"
                    2 -> "转换失败"
                    3 -> "排队转换中"
                    4 -> "正在转换中"
                    5 -> "文本中有敏感词汇"
                    6 -> "结果图片有违禁内容"
                    7 -> "任务取消"
                    else -> "无法识别状态码"
                }
                Log.d("ProcessPresenter", "query status: $statusText, code: ${it.status}")
                if (it.status == 1) {
                    Logger.d("ProcessPresenter", "onGetImageSuccess: ${it.images?.joinToString().orEmpty()}")
                    // Multiple images are joined with joinToString's default ", " separator into
                    // one string, and no text is passed.
                    viewRef?.get()?.reportResult(it.images?.joinToString().orEmpty(), "")
                } else if (it.status == 4 || it.status == 3) {
                    // Kind 1 is passed explicitly so the re-query stays on the paint result
                    // endpoint.
                    handler?.sendMessageDelayed(obtainQueryMessage(it.taskId!!, 1), 1500)
                } else {
                    viewRef?.get()?.reportProgress(it.status)
                }
            } ?: let {
                viewRef?.get()?.reportProgress(
                    -100
                )
            } }

        override fun onError(throwable: Throwable) {
            Log.d("ProcessPresenter", "query failed ...")
            viewRef?.get()?.reportProgress(-200)
        }
    }

    /**
     * Records the cancel click for analytics. When a task id is stored, it sends a cancel request
     * whose result is only logged.
     */
    fun onCancelClick() {
        try {
            SensorsDataAPI.sharedInstance().track("LoadingPage_cancel_click")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Nothing is sent when no task was created or after onDestroy cleared the id.
        taskId?.let {
            val cancelCallback = CancelTaskCallback()
            repository.initService()
            repository.service?.cancelTask(it)?.enqueue(ResultCallback(cancelCallback))
        }
    }

    /**
     * Runs on the query_task thread and only sends the request for the given query kind;
     * scheduling the next poll is left to the status callbacks.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            0 -> {
                // obj is the task id set by obtainQueryMessage.
                val taskId = msg.obj as String
                Log.d("ProcessPresenter", "start query task")
                repository.initService()
                repository.service?.queryResult(taskId)?.enqueue(QueryResultCallback(taskStatusCallback , taskId))
            }
            1 ->{
                val taskId = msg.obj as String
                Log.d("ProcessPresenter", "start query task")
                repository.initService()
                repository.service?.queryPaintResult(taskId)?.enqueue(QueryPaintResultCallback(paintStatusCallback, taskId))
            }
        }
        // Every message counts as handled, including unknown what values, which are ignored.
        return true
    }

    // what: 0 queries a task result, 1 queries a paint result
    private fun obtainQueryMessage(taskId: String?, what: Int = 0): Message = Message.obtain().also {
        // what selects the query kind in handleMessage, and obj carries the task id.
        it.what = what
        it.obj = taskId
    }

    /**
     * Clearing taskId makes a later cancel click do nothing. quitSafely drops any delayed re-query
     * that is not yet due, which stops polling.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        taskId = null
        queryThread.quitSafely()
    }
}
