/*
 * Bridges a Retrofit callback for the paint resource request to a suspended coroutine. Every
 * outcome resumes the continuation through ResourceFetcher.resumeSafely. The continuation gets a
 * SuccessResult carrying the data, or an ErrorResult describing why there was none.
 */
package app.resource.fetch

import com.cydalin.common.network.bean.UfotoApiResult
import com.cydalin.process.bean.PaintResource
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaintResourceCallback(val continuation: CancellableContinuation<ResourceResult>) :
    Callback<UfotoApiResult<PaintResource>> {

    override fun onFailure(call: Call<UfotoApiResult<PaintResource>>, t: Throwable) {
        // A transport failure uses the throwable's message, or a fixed text when that message is
        // null.
        ResourceFetcher.resumeSafely(continuation, ErrorResult(t.message ?: "fetchPaintResource onFailure"))
    }

    override fun onResponse(
        call: Call<UfotoApiResult<PaintResource>>,
        response: Response<UfotoApiResult<PaintResource>>
    ) {
        if (response.isSuccessful) {
            // Success needs both a non-null body and non-null data; either one missing gives the
            // "response data is null" error.
            response.body()?.data?.let {
                ResourceFetcher.resumeSafely(continuation, SuccessResult(it))
            } ?: run {
                ResourceFetcher.resumeSafely(continuation, ErrorResult("response data is null"))
            }
        } else {
            // Non-2xx statuses end here without the body being read.
            ResourceFetcher.resumeSafely(continuation, ErrorResult("response is not successful"))
        }
    }
}
