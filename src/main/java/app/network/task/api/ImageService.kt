/*
 * Declares the generation backend's endpoints as Retrofit calls. Each method returns an unstarted
 * Call that the caller runs with execute or enqueue and reads as an ApiResult. The annotated paths
 * begin with "/", so Retrofit resolves them from the base URL's host root.
 */
package app.network.task.api

import com.cydalin.common.network.bean.ApiResult
import com.cydalin.process.network.bean.PolicyResultData
import com.cydalin.process.network.bean.QueryPaintResult
import com.cydalin.process.network.bean.QueryResultData
import com.cydalin.process.network.bean.TaskInfo
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The generation backend as ProcessPresenter calls it. upload posts the signed form to the host
 * the policy names; the uploaded object's key is what the create calls send as the image.
 */
interface ImageService {
    @GET("/v2/aigc/oss/policy")
    fun policy(@HeaderMap header: Map<String, String>): Call<ApiResult<PolicyResultData>>

    @Multipart
    @POST
    fun upload(@Url host: String, @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>, @Part file: MultipartBody.Part): Call<ApiResult<Void>>

    /**
     * The caller fills the path's version segment, so "v2" gives /v2/aigc/paint/task. The user id
     * travels as the uid query parameter, and the JSON body is sent as given.
     */
    @POST("/{version}/aigc/paint/task")
    fun createPaintTask(@Path("version") version: String, @HeaderMap header: Map<String, String>, @Query("uid") userId: String, @Body params: JsonObject): Call<ApiResult<TaskInfo>>

    @POST("/v1/aigc/task")
    fun createTask(@HeaderMap header: Map<String, String>, @Body params: JsonObject): Call<ApiResult<TaskInfo>>

    @POST("/{version}/aigc/inpaint/task")
    fun createInpaintTask(@Path("version") version: String, @HeaderMap header: Map<String, String>, @Body params: JsonObject): Call<ApiResult<TaskInfo>>

    /**
     * The poll and cancel calls send no header map, only the task id placed in the path.
     */
    @GET("/v1/aigc/task/{taskId}")
    fun queryResult(@Path("taskId") taskId: String): Call<ApiResult<QueryResultData>>

    @GET("/v1/aigc/paint/task/{taskId}")
    fun queryPaintResult(@Path("taskId") taskId: String): Call<ApiResult<QueryPaintResult>>

    @POST("/v1/aigc/task/{taskId}/cancel")
    fun cancelTask(@Path("taskId") taskId: String): Call<ApiResult<Any>>
}
