/*
 * Drives SubscribeActivity under Robolectric through three cases: a logged-out start closes the
 * screen, the shop page is reached through the web-login redirect, and SearchPayInfoManager polls
 * after a payment link is opened. openShopAndPay builds the screen and waits for its first load.
 * It then feeds the browser's WebViewClient a payment-scheme URL and checks that the URL leaves as
 * an outgoing intent. pollFor then advances the main looper second by second so polls fire and
 * their answers arrive. The two payment rounds share the manager singleton and differ only in
 * StandInServer's paid flag, set between them.
 */
package app.subscribe

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.billing.BillingManager
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.subscribe.SearchPayInfoManager
import com.cydalin.aigc.pages.subscribe.SubscribeActivity
import com.cydalin.aigc.views.Browser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** The shop page from the user centre's web-login URL; payment links go out; polling after a payment app was opened. */
@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    /**
     * The first test relies on the state this rule leaves at the start of each test: it never
     * calls logIn, yet expects the screen to finish.
     */
    @get:Rule
    val session = Session()

    /**
     * The returned activity is already finished, yet the polling checked afterwards lives on
     * SearchPayInfoManager.instance, so callers only look at the manager.
     */
    private fun openShopAndPay(): SubscribeActivity {
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        val browser = activity.findViewById<Browser>(R.id.browser)!!
        waitUntil { shadowOf(browser).lastLoadedUrl != null }
        // Built by hand as a main-frame GET with a user gesture, the way a tap on a payment link
        // in the page would arrive; the assertions below only look at its URL.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("alipays://platformapi/startapp?appId=1")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client took the link over instead of letting the WebView load it; the
        // next line checks it became an activity start carrying the same URI as data.
        assertTrue(shadowOf(browser).webViewClient.shouldOverrideUrlLoading(browser, request))
        assertEquals(request.url, shadowOf(activity).nextStartedActivity.data)
        // The polling below runs after the screen is finished, so it must not depend on the
        // activity staying open.
        activity.finish()
        return activity
    }

    /** Lets the 1 s polls run (and their answers arrive) for the given seconds. */
    private fun pollFor(seconds: Int) = repeat(seconds) {
        // Each second: move the main looper's clock by 1 s so a due poll runs, give its network
        // answer 150 ms of real time to come back, then run whatever that answer posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { true }
        Thread.sleep(150)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loggedOutTheScreenCloses() {
        // No logIn here, so the screen finishes during setup and isFinishing is already true when
        // setup returns.
        assertTrue(Robolectric.buildActivity(SubscribeActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun shopPageLoadsAndPollingRunsAsTheCodeSays() {
        logIn("shop@example.com")
        val browser = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get().findViewById<Browser>(R.id.browser)!!
        waitUntil { shadowOf(browser).lastLoadedUrl != null }
        // The first URL is the server's web-login page with a redirect parameter, so the shop is
        // reached through login rather than opened directly.
        assertTrue(shadowOf(browser).lastLoadedUrl.startsWith(StandInServer.start().baseUrl() + "/web/login?redirect="))

        // Billing info is fetched and waited for before any payment, so the total comparison the
        // comments below describe has a starting value.
        BillingManager.syncBillingInfo()
        waitUntil { BillingManager.billingInfo != null }
        val manager = SearchPayInfoManager.instance
        // total unchanged: polling goes on, every second for 10 s, then every 10 s
        openShopAndPay()
        pollFor(11)
        assertNull(ShadowToast.getLatestToast())
        // After 11 s the timer is still live; it is cancelled and cleared by hand so the second
        // round starts from no timer, and the final assertNull proves the code itself cleared it.
        assertNotNull(manager.timer)
        manager.timer!!.cancel()
        manager.timer = null

        // total changed (only a test may make the stand-in paid): the code's comparison stops polling with subscribe_fail
        StandInServer.setPaid(true)
        openShopAndPay()
        pollFor(11)
        // The toast's view is a TextView whose text must equal the localised subscribe_fail
        // string.
        assertEquals(browser.context.getString(R.string.subscribe_fail), (ShadowToast.getLatestToast().view as TextView).text)
        assertNull(manager.timer)
    }
}
