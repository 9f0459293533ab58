/*
 * Retrofit interface that GETs any absolute URL and streams the body instead of buffering it in
 * memory.
 */
package app.billing

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DynamicUrlApi {
    @Streaming
    @GET
    fun fetch(@Url url: String): Call<ResponseBody>
}
