/*
 * Keeps billing state and refreshes it from the billing API. syncBillingInfo sends the login
 * center's token, device id and user id as headers. BillingSyncCallback stores the returned
 * BillingInfo, posts the clamped balance and writes the VIP flag. A 401 with retries left starts
 * one automatic re-login, and its AutoLoginCallback reruns the sync with zero retries.
 */
package app.billing

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.api.AigcAuthApi
import app.util.DeviceInfo
import app.util.SharedPrefs
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.common.network.bean.ApiResult
import com.cydalin.common.network.bean.BillingInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BillingManager {
    /**
     * Created on the first sync and reused afterwards.
     */
    private var service: AigcAuthApi? = null

    /**
     * Starts at 0.0 and changes only when a sync returns data.
     */
    private val mutableBalance = MutableLiveData(0.0)
    val balance: LiveData<Double> = mutableBalance

    var billingInfo: BillingInfo? = null
        private set

    fun syncBillingInfo(callback: DataCallback<BillingInfo>? = null, retryCount: Int = 1) {
        service = service ?: ServiceFactory.createService(AigcAuthApi::class.java)
        val token = "Bearer ${WsLoginCenterLauncher.getInstance().accessToken}"
        val deviceId = DeviceInfo.getDeviceId() ?: ""
        val userId = WsLoginCenterLauncher.getInstance().userId.toString()
        val headers = mapOf(
            "Authorization" to token,
            "X-Client-Sn" to deviceId,
            "X-User-Id" to userId
        )
        val call = service?.fetchBillingInfo(headers)
        if (call != null) {
            call.enqueue(BillingSyncCallback(retryCount, callback))
        } else {
            Log.e("BillingManager", "onFail billing service")
            callback?.onError(Throwable("create billing service error"))
        }
    }

    class BillingSyncCallback(private val retryCount: Int, private val callback: DataCallback<BillingInfo>?) : Callback<ApiResult<BillingInfo>> {
        override fun onFailure(call: Call<ApiResult<BillingInfo>>, t: Throwable) {
            Log.e("BillingManager", "onFail syncBillingInfo")
            callback?.onError(t)
        }

        override fun onResponse(call: Call<ApiResult<BillingInfo>>, response: Response<ApiResult<BillingInfo>>) {
            Log.e("BillingManager", "syncBillingInfo response.isSuccessful:${response.isSuccessful} code:${response.code()}")
            // Only 401 triggers re-login. Other HTTP errors fall to the else branch, where body()
            // is null, so the callback gets onSuccess(null).
            if (!response.isSuccessful && response.code() == 401) {
                if (retryCount > 0) {
                    WsLoginCenterLauncher.getInstance().autoLogin(AutoLoginCallback(callback))
                } else {
                    callback?.onError(Throwable("token fail"))
                }
            } else {
                response.body()?.data?.let { billingInfo ->
                    BillingManager.billingInfo = billingInfo
                    // Remaining balance, clamped at zero: a total of 10.0 with 12.5 used gives 0.0
                    // rather than -2.5.
                    val balance = maxOf(0.0, billingInfo.totalVal - billingInfo.usedVal)
                    mutableBalance.postValue(balance)
                    // The flag is true only while expireTime, compared in seconds, is in the
                    // future. Without a vip object the let yields null, so the flag is set to
                    // false.
                    if (billingInfo.vip?.let { vip ->
                            SharedPrefs.putValue("sp_key_vip", vip.expireTime > System.currentTimeMillis() / 1000L)
                        } == null) {
                        SharedPrefs.putValue("sp_key_vip", false)
                    }
                }
                callback?.onSuccess(response.body()?.data)
            }
        }
    }
}
