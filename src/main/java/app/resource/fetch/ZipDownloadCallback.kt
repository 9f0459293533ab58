/*
 * Retrofit callback for one zip download, tied to a fileName and zipUrl. The file's state is
 * recorded in ResourceStateManager under fileName. The zipUrl is removed from
 * ResourceFetcher.loadingFiles on both success and failure. Failures send a package_load_failed
 * analytics event and call onFailureAction with the error text. Successes call onSuccessAction
 * with the raw response.
 */
package app.resource.fetch

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.manager.ResourceStateManager
import com.cydalin.process.bean.ResourceState
import app.log.Logger
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ZipDownloadCallback(
    val onFailureAction: (error: String) -> Unit,
    val fileName: String,
    val zipUrl: String,
    val onSuccessAction: (response: Response<ResponseBody>) -> Unit
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The outer catch swallows every exception, so building or tracking the event can never
        // stop the steps after it.
        try {
            val errorInfo = JSONObject()
            errorInfo.put("cause", t.toString())
            errorInfo.put("message", t.message)
            errorInfo.put("fileName", fileName)
            errorInfo.put("newZipUrl", zipUrl)
            try {
                SensorsDataAPI.sharedInstance().track("package_load_failed", errorInfo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }

        // The failure action receives the throwable's toString, which includes its class name.
        onFailureAction(t.toString())

        ResourceStateManager.shared.setResourceState(fileName, ResourceState.LOAD_FAILED)
        ResourceFetcher.loadingFiles.remove(zipUrl)
        Logger.d("ResourceStateManager", "Load Fail $fileName")
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only a successful HTTP status counts as loaded; the body is left to
        // onSuccessAction.
        if (!response.isSuccessful) {
            // Non-2xx responses reuse the failure path with a synthetic exception, e.g. a 404
            // reports "java.lang.Exception: HTTP 404".
            onFailure(call, Exception("HTTP ${response.code()}"))
            return
        }
        // The state is set to LOAD_SUCCESS before onSuccessAction runs.
        ResourceStateManager.shared.setResourceState(fileName, ResourceState.LOAD_SUCCESS)
        onSuccessAction(response)
        // The URL stays in loadingFiles until onSuccessAction returns.
        ResourceFetcher.loadingFiles.remove(zipUrl)
        Logger.d("ResourceStateManager", "Load Success $fileName")
    }
}
