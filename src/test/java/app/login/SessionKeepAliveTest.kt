/*
 * Checks how a stored login session is kept alive. result runs one launcher call with a callback
 * that records 0 on success or the failure code, then waits for it. One test logs in, simulates a
 * restart by dropping SPUtils' cached store, and auto-logs in. It then lets TokenRefreshThread
 * refresh the access token and plants an unknown refresh token to force the auto-login fallback.
 * The other test plants an unknown auto-login token and expects the session to be wiped.
 */
package app.login

import app.token.TokenRefreshThread
import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydelor.moblie.cydalin.login.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stored session auto-logs in, TokenRefreshThread refreshes (falling back to auto-login), codes >= 230000 wipe it. */
@RunWith(RobolectricTestRunner::class)
class SessionKeepAliveTest {
    @get:Rule
    val session = Session()

    /**
     * These are getters, not stored values, so each use reads the current singleton.
     */
    private val launcher get() = WsLoginCenterLauncher.getInstance()
    private val tokens get() = WSLoginCenterRequestManager.instance

    private fun result(call: (WSLoginCenterCommonCallback) -> Unit): Int {
        // Stays null until a callback fires, which tells "no answer yet" apart from success,
        // recorded as 0.
        var result: Int? = null
        call(object : WSLoginCenterCommonCallback {
            override fun onSuccess(response: Any) { result = 0 }
            override fun onFail(code: Int, msg: String?, t: Throwable?) { result = code }
        })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun storedSessionAutoLogsInAndTheTokenIsRefreshed() {
        logIn("keep@example.com")
        // a restart: the session is read back from storage
        SPUtils::class.java.getDeclaredField("store").apply { isAccessible = true }.set(SPUtils, null)
        val stored = tokens.accessToken
        assertEquals(0, result(launcher::autoLogin))
        val afterAutoLogin = tokens.accessToken
        // Auto-login issues a new access token, so it must differ from the one read back from
        // storage.
        assertNotEquals(stored, afterAutoLogin)

        val thread = TokenRefreshThread()
        thread.start()
        waitUntil { tokens.accessToken != afterAutoLogin }
        // The thread stops once one refresh is seen, so it cannot change the token during the
        // later steps.
        thread.quit()

        // a refresh token the server no longer knows: auto-login takes over
        tokens.saveRefreshToken("rt-unknown")
        val beforeFallback = tokens.accessToken
        assertEquals(0, result(launcher::refreshAccessToken))
        assertNotEquals(beforeFallback, tokens.accessToken)
        assertTrue(launcher.isLogin)
    }

    @Test
    fun codesFrom230000EndTheSession() {
        val user = logIn("gone@example.com")
        // Written straight into storage so auto-login presents a token the server does not know;
        // the resulting 230002 also resets userId to 0.
        SPUtils.sp!!.putString("sp_key_user_login_token", "al-unknown")
        assertEquals(230002, result(launcher::autoLogin))
        assertFalse(launcher.isLogin)
        assertEquals(0L, launcher.userId)
        assertNotEquals(user.uid, launcher.userId)
    }
}
