/*
 * Exercises the login screens end to end against the server that the Session rule starts.
 * openLogin asks LoginManager to log in from a host activity and builds the LoginActivity it
 * starts. passwordLogin fills account and password, ticks the agreement and confirms. The single
 * test registers a new account, logs in by password, is refused a wrong password, logs in again,
 * then logs in by e-mail code. It counts each success through a LoginManager listener that finally
 * removes, so it cannot leak into later tests.
 */
package app.login

import android.view.View
import app.util.SharedPrefs
import com.cydalin.common.login.LoginManager
import com.cydelor.moblie.cydalin.login.LoginActivity
import com.cydelor.moblie.cydalin.login.VerifyCodeInputActivity
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import test.LoginTestActivity

/** Register + log in by password, again by password and by code; wrong password and code refused. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val session = Session()

    private fun openLogin(): LoginActivity {
        val host = Robolectric.buildActivity(LoginTestActivity::class.java).setup().get()
        LoginManager.instance.login(host)
        // LoginManager.login only starts an intent, and the login screen is built from that intent
        // so it receives the same extras.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun passwordLogin(account: String, password: String): LoginActivity = openLogin().apply {
        bindding.edAccount.setText(account)
        bindding.edPassword.setText(password)
        bindding.cbAgree.isChecked = true
        bindding.tvConfirm.performClick()
    }

    @Test
    fun newAccountRegistersThenLogsInByPasswordAndByCode() {
        val seen = mutableListOf<UserInfo>()
        val listener = object : LoginManager.LoginListener {
            override fun onLoginSuccess(userInfo: UserInfo) { seen += userInfo }
            override fun onLoginOutSuccess() {}
        }
        LoginManager.instance.addListener(listener)
        try {
            val first = passwordLogin("new@example.com", "secret1")
            waitUntil { first.isFinishing }
            assertTrue(WsLoginCenterLauncher.getInstance().isLogin)
            // single() also proves the listener fired exactly once for the first login.
            assertEquals("new@example.com", seen.single().email)
            assertTrue((SharedPrefs.getValue("sp_key_user_info", "") as String).contains("new@example.com"))
            // Passes only once sp_key_vip holds false; the default of true keeps a missing key
            // from passing.
            waitUntil { SharedPrefs.getValue("sp_key_vip", true) == false }

            val wrong = passwordLogin("new@example.com", "nope")
            waitUntil { wrong.bindding.tvErrorInfo.text.isNotEmpty() }
            assertEquals("wrong account or password", wrong.bindding.tvErrorInfo.text.toString())
            // A refused login keeps the screen open and shows the error text.
            assertFalse(wrong.isFinishing)

            val again = passwordLogin("new@example.com", "secret1")
            waitUntil { again.isFinishing }
            // The refused attempt added no listener call, so only two successes are counted.
            assertEquals(2, seen.size)

            val byCode = openLogin()
            // tvSwitchType switches to code login and hides the password field; confirming then
            // starts VerifyCodeInputActivity.
            byCode.bindding.tvSwitchType.performClick()
            waitUntil { byCode.bindding.password.visibility == View.GONE }
            byCode.bindding.edAccount.setText("new@example.com")
            byCode.bindding.cbAgree.isChecked = true
            byCode.bindding.tvConfirm.performClick()
            // peekNextStartedActivity waits without consuming the intent, which the next line
            // takes.
            waitUntil { shadowOf(byCode).peekNextStartedActivity() != null }
            val verify = Robolectric.buildActivity(VerifyCodeInputActivity::class.java, shadowOf(byCode).nextStartedActivity).setup().get()
            val code = standin.StandInServer.lastCaptcha()
            // Choosing between two values guarantees a code different from the one the server last
            // issued, so this attempt must fail.
            verify.bindding.edVerifyCode.setText(if (code == "000000") "111111" else "000000")
            verify.bindding.tvLogin.performClick()
            waitUntil { verify.bindding.tvErrorInfo.text.isNotEmpty() }
            assertEquals("wrong or expired code", verify.bindding.tvErrorInfo.text.toString())
            verify.bindding.edVerifyCode.setText(code)
            verify.bindding.tvLogin.performClick()
            waitUntil { verify.isFinishing && byCode.isFinishing }
            // Three logins succeeded, each reporting the same e-mail.
            assertEquals(listOf("new@example.com", "new@example.com", "new@example.com"), seen.map { it.email })
        } finally {
            LoginManager.instance.removeListener(listener)
        }
    }
}
