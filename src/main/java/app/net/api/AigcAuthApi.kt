package app.net.api

import com.cydalin.common.network.bean.ApiResult
import com.cydalin.common.network.bean.BillingInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface AigcAuthApi {

    /**
     * The leading slash makes this path replace any base URL path.
     */
    @GET("/v2/aigc/auth/feature_code")
    fun fetchBillingInfo(@HeaderMap map: MutableMap<String, String>): Call<ApiResult<BillingInfo>>


}
