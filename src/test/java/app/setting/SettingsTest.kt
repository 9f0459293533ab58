/*
 * Robolectric tests for the settings area. They cover the main settings rows, the about page with
 * its copyable tag and privacy web page, logging out, and deleting the account with an emailed
 * code. Screens are built directly with Robolectric, and what they start is read off their shadows
 * in the order it was started. Steps that go to the server, such as issuing a captcha or signing
 * in, run against StandInServer. Tests therefore poll with waitUntil before they check the
 * effects. A signed-in state comes from loggedIn, which also stores the user where the screens
 * read it.
 */
package app.setting

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.billing.UserInfoRepository
import app.event.Status
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.setting.click.RoundedTagSpan
import app.util.ClickThrottle
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.setting.AboutUsActivity
import com.cydalin.aigc.pages.setting.LogOffActivity
import com.cydalin.aigc.pages.setting.SafeAndAccountActivity
import com.cydalin.aigc.pages.setting.SettingActivity
import com.cydalin.aigc.pages.setting.WebActivity
import com.cydalin.aigc.pages.subscribe.SubscribeActivity
import com.cydelor.moblie.cydalin.login.LoginActivity
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.SimpleWSLoginCenterCallback
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** Settings rows, about and web pages, log out, delete account (resend timer, wrong code). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val session = Session()

    private fun click(view: View) {
        // Zeroing the throttle's last click time keeps consecutive clicks in one test from being
        // dropped as too fast.
        ClickThrottle.lastClickTime = 0
        view.performClick()
    }

    /**
     * Consumes the next started intent, so calls must follow the order the screen started
     * activities.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * Assumes the latest toast has a TextView as its view; a toast without one would make the cast
     * fail.
     */
    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Stores the logIn result in UserInfoRepository, which the settings screens read, and returns
     * it.
     */
    private fun loggedIn(account: String) = logIn(account).also { UserInfoRepository.instance.saveUserInfo(it) }

    @Test
    fun everySettingsRowDoesItsJob() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        click(settings.binding.itemThree)
        val mail = next(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:help@contact.example", mail.dataString)
        click(settings.binding.itemOne)
        assertEquals(AboutUsActivity::class.java.name, next(settings).component!!.className)
        click(settings.binding.itemFour)
        // Without a signed-in user the account row leads to LoginActivity; after loggedIn below,
        // the same row leads to SafeAndAccountActivity.
        assertEquals(LoginActivity::class.java.name, next(settings).component!!.className)

        loggedIn("rows@example.com")
        click(settings.binding.itemFour)
        assertEquals(SafeAndAccountActivity::class.java.name, next(settings).component!!.className)
        click(settings.binding.itemTwo)
        assertEquals(SubscribeActivity::class.java.name, next(settings).component!!.className)
        // Posting Status.Timeout on the default EventBus must finish the settings screen.
        EventBus.getDefault().post(Status.Timeout)
        assertTrue(settings.isFinishing)
    }

    /**
     * NATIVE graphics makes Canvas drawing write real pixels, which the alpha check reads back
     * from the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aboutShowsVersionCopiesTheTagAndOpensPagesFromTheStandIn() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("v1.0.0", about.binding.labelTwo.text.toString())
        val label = about.binding.labelOne
        // The tag is a pill in the light background colour, above and around its text.
        val tag = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)
        (label.text as Spanned).getSpans(0, label.text.length, RoundedTagSpan::class.java).single()
            .draw(Canvas(tag), "QQ", 0, 2, 0f, 40, 70, 80, Paint())
        // draw received x 0, top 40, baseline 70 and bottom 80, so the pixel at (30,30) lies above
        // top; only its alpha is compared with the colour resource, within 2.
        assertEquals(Color.alpha(about.getColor(R.color.color_4A90FF_50)).toFloat(), Color.alpha(tag.getPixel(30, 30)).toFloat(), 2f)
        (label.text as Spanned).getSpans(0, label.text.length, ClickableSpan::class.java).single().onClick(label)
        val clip = about.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals(about.getString(R.string.str_feedback_qq_group), clip)

        click(about.binding.secondItem)
        val web = Robolectric.buildActivity(WebActivity::class.java, next(about)).setup().get()
        // lastLoadedUrl is the shadow WebView's record of the page the web screen loaded, expected
        // under StandInServer's base URL.
        assertEquals(StandInServer.start().baseUrl() + "/privacy.html", shadowOf(web.binding.webView).lastLoadedUrl)
        assertEquals(about.getString(R.string.privacy_policy), web.findViewById<TextView>(R.id.sub_text)!!.text.toString())
        click(about.binding.labelThree)
        // No one is signed in here, so labelThree leads to LoginActivity.
        assertEquals(LoginActivity::class.java.name, next(about).component!!.className)
    }

    @Test
    fun logOutEndsTheSessionAndClosesTheSettingsScreens() {
        loggedIn("bye@example.com")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Both screens are alive at once so the test can show that logging out from the account
        // screen also finishes the settings screen.
        val safe = Robolectric.buildActivity(SafeAndAccountActivity::class.java).setup().get()
        click(safe.binding.itemTwo)
        // Confirms the logout dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_positive)!!.performClick()
        waitUntil { safe.isFinishing }
        assertTrue(settings.isFinishing)
        // After logout the login state is cleared and the repository holds no user.
        assertFalse(WsLoginCenterLauncher.getInstance().isLogin)
        assertEquals(null, UserInfoRepository.instance.getUserInfo())
    }

    @Test
    fun deleteAccountWithItsCodeAfterAWrongOneAndTheResendTimer() {
        val user = loggedIn("gone-for-good@example.com")
        val logOff = Robolectric.buildActivity(LogOffActivity::class.java).setup().get()
        // Requests a deletion code; StandInServer keeps the last captcha it issued, which the
        // waits below poll.
        click(logOff.step1Binding.subtitleText)
        waitUntil { StandInServer.lastCaptcha() != null }
        val step2 = logOff.step2Binding
        // Runs the pending main-looper tasks so step two and its countdown have started.
        ShadowLooper.idleMainLooper()
        // The label may read 60s, 59s or 58s depending on how many seconds passed before this
        // read.
        assertTrue(step2.labelOne.text.matches(Regex("\\(5[89]s\\)|\\(60s\\)")))
        // While the countdown runs, the resend label has no click listener.
        assertFalse(step2.labelThree.hasOnClickListeners())
        // The resend countdown runs 60 s on the main looper's clock; running it out at once keeps
        // the wait short on a slow machine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitUntil { step2.labelOne.visibility == View.GONE }
        val first = StandInServer.lastCaptcha()
        click(step2.labelThree)
        // A captcha that differs from the first one proves that the resend went to the server.
        waitUntil { StandInServer.lastCaptcha() != first }
        // After a resend the countdown label shows again.
        assertEquals(View.VISIBLE, step2.labelOne.visibility)

        // Puts one character into each child EditText of the code input, from left to right.
        fun type(code: String) = code.forEachIndexed { i, c -> (step2.codeInput.getChildAt(i) as EditText).setText(c.toString()) }
        val code = StandInServer.lastCaptcha()!!
        // Chooses a six-digit code that always differs from the issued one, so this attempt is
        // rejected.
        type(if (code == "000000") "111111" else "000000")
        click(step2.labelTwo)
        waitUntil { ShadowToast.getLatestToast() != null && toast() == "wrong or expired code" }
        // A rejected code keeps the screen on step two.
        assertEquals(2, logOff.step)

        type(code)
        click(step2.labelTwo)
        waitUntil { logOff.step == 3 }
        // Step three names the account by its uid.
        assertTrue(logOff.step3Binding.titleText.text.contains(user.uid.toString()))
        click(logOff.step3Binding.subtitleText)
        waitUntil { logOff.isFinishing }
        assertFalse(WsLoginCenterLauncher.getInstance().isLogin)
        var refused: Int? = null
        // Signing in again with the deleted account must be refused; onSuccess sets refused to 0
        // and onFail sets it to the error code, so either outcome ends the wait.
        WSLoginCenterRequestManager.instance.login("gone-for-good@example.com", "secret1", object : SimpleWSLoginCenterCallback<UserInfo>() {
            override fun onSuccess(response: UserInfo) { refused = 0 }
            override fun onFail(error_code: Int, message: String?, exception: Throwable?) { refused = error_code }
        })
        waitUntil { refused != null }
        assertEquals(210002, refused)
    }
}
