/*
 * Tests the older MainActivity home. The first test opens it from its route and switches between
 * its creating and painting tabs by click. It then delivers a new intent that asks for the inpaint
 * page with a prompt. The second test logs in, stores the user's email and waits for the home's
 * refresh to change the access token. It then posts Status.Success and expects the login button to
 * show and the stored email to be cleared. Both tests destroy the activity at the end.
 */
package app.home

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import com.cydalin.aigc.pages.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import app.event.Status
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.util.SharedPrefs
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import org.greenrobot.eventbus.EventBus

/** The legacy home opens from its route and switches between its two tabs; an inpaint intent opens the painting tab; a failed token refresh logs out. */
@RunWith(RobolectricTestRunner::class)
class LegacyHomeTest {
    @get:Rule
    val session = Session()

    @Test
    fun opensFromItsRouteAndSwitchesTabs() {
        // Called without a context, navigation still records the start on the application, and the
        // next line reads it from there.
        ARouter.getInstance().build("/main/MainActivity").navigation()
        val route = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(MainActivity::class.java, route).setup()
        val home = controller.get()
        // Runs the posted main-thread work so both tab fragments exist before they are read.
        ShadowLooper.idleMainLooper()
        fun view(id: Int) = home.findViewById<View>(id)!!
        val creating = home.creatingFragment as CreatingFragment
        assertTrue(creating.isVisible)

        click(view(R.id.layout_inpainting))
        val painting = home.paintingFragment as PaintingFragment
        assertTrue(painting.isVisible && creating.isHidden)
        // The tab indicators swap: the second shows and the first is gone while painting is
        // active.
        assertEquals(View.VISIBLE, view(R.id.iv_main_second).visibility)
        assertEquals(View.GONE, view(R.id.iv_main_first).visibility)

        click(view(R.id.layout_creating))
        assertTrue(creating.isVisible && painting.isHidden)

        // newIntent hands the extra intent to the running activity rather than building a new one;
        // to_page inpaint must bring the painting tab forward.
        controller.newIntent(Intent().putExtra("to_page", "inpaint").putExtra("src_text", "a red boat"))
        ShadowLooper.idleMainLooper()
        assertTrue(painting.isVisible && creating.isHidden)
        assertEquals("a red boat", painting.promptText)
        // unregisters it from EventBus, whose subscribers outlive a test
        controller.destroy()
    }

    @Test
    fun failedTokenRefreshLogsOutThroughTheUserCentre() {
        val user = logIn("legacy@example.com")
        // This email is what logout must clear, as checked at the end.
        SharedPrefs.putValue("sp_key_user_email", user.email)
        val tokens = WSLoginCenterRequestManager.instance
        val before = tokens.accessToken
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        val login = home.findViewById<View>(R.id.btn_login)!!
        // While a user is signed in, the login button is hidden.
        assertEquals(View.GONE, login.visibility)
        // the home's refresh thread refreshes the token at once
        waitUntil { tokens.accessToken != before }
        ShadowLooper.idleMainLooper()

        // Once the token has changed, posting Status.Success on the bus leads the home to log out:
        // the login button shows and the stored email is emptied.
        EventBus.getDefault().post(Status.Success)
        waitUntil { login.visibility == View.VISIBLE }
        // The default "x" tells a cleared value apart from a missing key.
        assertEquals("", SharedPrefs.getValue("sp_key_user_email", "x"))
        controller.destroy()
    }
}
