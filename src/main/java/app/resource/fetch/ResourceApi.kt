/*
 * Retrofit interface whose calls each take a full URL rather than a path under a base URL. One
 * call fetches paint resource data with arbitrary query parameters, and the other downloads a zip
 * body.
 */
package app.resource.fetch

import com.cydalin.common.network.bean.UfotoApiResult
import com.cydalin.process.bean.PaintResource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ResourceApi {
    @GET
    fun fetchPaintResource(
        @Url url: String,
        @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any>
    ): Call<UfotoApiResult<PaintResource>>

    @Streaming
    @GET
    fun downloadZip(@Url url: String): Call<ResponseBody>
}
