/*
 * Robolectric tests of BillingManager run inside the Session rule. sync drives a real billing sync
 * through a callback and waits until it reports either result. answer skips the network: it hands
 * a hand-built server reply straight to BillingSyncCallback and then runs the main looper, so the
 * balance and the stored VIP flag are updated before the asserts read them.
 */
package app.billing

import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.net.api.AigcAuthApi
import app.util.SharedPrefs
import com.cydalin.common.network.bean.ApiResult
import com.cydalin.common.network.bean.BillingInfo
import com.google.gson.Gson
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response

/** Billing sync; the balance rule; 401 leads to one auto-login and one retry. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @get:Rule
    val session = Session()

    /**
     * Records whichever callback fires. done is set on both paths so that waitUntil also ends on
     * an error.
     */
    private class Result : DataCallback<BillingInfo> {
        var info: BillingInfo? = null
        var error: Throwable? = null
        var done = false
        override fun onSuccess(data: BillingInfo?) { info = data; done = true }
        override fun onError(t: Throwable) { error = t; done = true }
    }

    /**
     * retryCount is passed straight to syncBillingInfo. The default of 1 allows the single retry
     * that the expired-token test relies on.
     */
    private fun sync(retryCount: Int = 1) = Result().also {
        BillingManager.syncBillingInfo(it, retryCount)
        waitUntil { it.done }
    }

    private fun answer(total: Double, used: Double, vipExpire: Long) {
        // The JSON carries total, used and a VIP expiry given in seconds, matching how the test
        // builds its expiry times.
        val info = Gson().fromJson("{\"total_val\":$total,\"used_val\":$used,\"vip\":{\"expire_time\":$vipExpire}}", BillingInfo::class.java)
        val call = ServiceFactory.createService(AigcAuthApi::class.java).fetchBillingInfo(emptyMap())
        // The call object only fills onResponse's parameter. The reply is a success with code 0,
        // and the callback is built with a retry count of 1 and a null DataCallback.
        BillingManager.BillingSyncCallback(1, null).onResponse(call, Response.success(ApiResult(0, info, "ok")))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun creditsAreWhatTheServerAnswers() {
        logIn("credits@example.com")
        assertEquals(0.0, sync().info!!.totalVal, 0.0)
        assertEquals(0.0, BillingManager.balance.value!!, 0.0)
        // The default passed here is true, so reading false proves a stored false rather than a
        // missing key.
        assertEquals(false, SharedPrefs.getValue("sp_key_vip", true))
    }

    @Test
    fun balanceIsClampedAtZeroAndVipExpiryIsInSeconds() {
        val now = System.currentTimeMillis() / 1000
        // 10 total minus 12 used gives -2, which must show as a balance of 0. An expiry 60 seconds
        // ahead makes the user a VIP.
        answer(10.0, 12.0, now + 60)
        assertEquals(0.0, BillingManager.balance.value!!, 0.0)
        assertEquals(true, SharedPrefs.getValue("sp_key_vip", false))
        // 10 minus 4 gives a balance of 6. An expiry 60 seconds in the past clears the VIP flag.
        answer(10.0, 4.0, now - 60)
        assertEquals(6.0, BillingManager.balance.value!!, 0.0)
        assertEquals(false, SharedPrefs.getValue("sp_key_vip", true))
    }

    @Test
    fun anExpiredTokenAutoLogsInAndRetriesOnce() {
        logIn("expired@example.com")
        val tokens = WSLoginCenterRequestManager.instance
        // Stores a token the server will reject, so the first request fails and the auto-login
        // path runs.
        tokens.saveAccessToken("at-expired")
        val retried = sync()
        assertEquals(0.0, retried.info!!.totalVal, 0.0)
        // After the retry succeeds, the saved access token has been replaced by the auto-login.
        assertNotEquals("at-expired", tokens.accessToken)

        tokens.saveAccessToken("at-expired")
        // With no retries allowed, the same rejected token surfaces as an error whose message is
        // "token fail".
        assertEquals("token fail", sync(retryCount = 0).error!!.message)
    }
}
