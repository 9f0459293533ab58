/*
 * Robolectric tests for the AI processing screen. One test runs a task to completion and checks
 * the result screen it opens. The other makes a task fail and checks the failure screen and its
 * messages. Both tests enter ProcessActivity through open(), which signs in, marks the account
 * paid on StandInServer and navigates the ARouter route from a throwaway host. open() then builds
 * the activity from the recorded intent. Tasks finish asynchronously, so each test polls with
 * waitUntil before reading what the activity started.
 */
package app.process

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.home.nextStarted
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydalin.process.Config
import com.cydalin.process.DefaultConfig
import com.cydalin.process.FailedResultActivity
import com.cydalin.process.PaintConfig
import com.cydalin.process.ProcessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import test.ProcessTestActivity

@RunWith(RobolectricTestRunner::class)
class ProcessTest {
    @get:Rule
    val session = Session()

    /** The processing screen from its route, for a signed-in user with credits. */
    private fun open(config: Config): ProcessActivity {
        // System.nanoTime() gives every call its own account address.
        logIn("process${System.nanoTime()}@example.com")
        StandInServer.setPaid(true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The config goes in as a Parcelable under process_config and the origin as the string
        // from; ProcessActivity reads both from the recorded intent.
        ARouter.getInstance().build("/processimg/ProcessActivity").withParcelable("process_config", config)
            .withString("from", "test").navigation(host)
        // Building from the host's recorded intent reproduces the route's navigation together with
        // its extras.
        return Robolectric.buildActivity(ProcessActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun taskRunsOnTheServerThenTheResultOpens() {
        val tester = Robolectric.buildActivity(ProcessTestActivity::class.java).setup().get()
        tester.mBinding.button.performClick()
        // This only checks that the test launcher's button targets ProcessActivity; that intent is
        // not built into an activity.
        assertEquals(ProcessActivity::class.java.name, nextStarted(tester).component!!.className)

        // The prompt given here must come back as the text extra of the result screen.
        val activity = open(DefaultConfig("a red fox", "", "1:1", null, 0.8f, null, 8f))
        // The activity finishes after starting the result screen, so this wait keeps the checks
        // below from running early.
        waitUntil { activity.isFinishing }
        val share = nextStarted(activity)
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        assertTrue(share.getStringExtra("imgUrl")!!.endsWith(".png"))
        assertEquals("a red fox", share.getStringExtra("text"))
        // After success the progress label ends in (100%).
        assertTrue(activity.mBinding.tvProgress.text.endsWith("(100%)"))
    }

    @Test
    fun failingTaskShowsTheFailureScreen() {
        // With this config the task is expected to fail, which the failure screen checks below
        // depend on.
        val activity = open(PaintConfig("", model = 1001, themeShowName = "", styleShowName = ""))
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val failed = shadowOf(activity).nextStartedActivity
        // getIntExtra returns the default 0 if the extra is missing, so this also proves that the
        // code was passed.
        assertEquals(2, failed.getIntExtra("error_code", 0))
        assertTrue(activity.isFinishing)
        val screen = Robolectric.buildActivity(FailedResultActivity::class.java, failed).setup().get()
        assertEquals(screen.getString(R.string.str_processimg_ai_task_failed), message(screen))
        screen.findViewById<View>(R.id.tv_retry)!!.performClick()
        assertTrue(screen.isFinishing)

        // Built directly with error_code 6 to check that this code selects the content-illegal
        // message rather than the task-failed one.
        val illegal = Robolectric.buildActivity(FailedResultActivity::class.java,
            Intent(screen, FailedResultActivity::class.java).putExtra("error_code", 6)).setup().get()
        assertEquals(illegal.getString(R.string.str_processimg_ai_content_illegal), message(illegal))
    }

    /**
     * Throws if the screen has no tv_error_message view.
     */
    private fun message(screen: Activity) = screen.findViewById<TextView>(R.id.tv_error_message)!!.text.toString()
}
