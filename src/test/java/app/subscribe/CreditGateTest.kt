package app.subscribe

import android.content.Intent
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.util.ClickThrottle
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.subscribe.SubscribeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 25: with no credit left the creation page's billing check opens the subscribe screen (from=CreateIcon). */
@RunWith(RobolectricTestRunner::class)
class CreditGateTest {
    @get:Rule
    val session = Session()

    @Test
    fun noCreditLeadsToTheSubscribeScreen() {
        logIn("gate@example.com")
        val creation = Robolectric.buildActivity(CreationActivity::class.java, Intent().putExtra("createType", "TextAI")).setup().get()
        ClickThrottle.lastClickTime = 0
        creation.findViewById<android.view.View>(R.id.header)!!.performClick()
        waitUntil { shadowOf(creation).peekNextStartedActivity()?.component?.className == SubscribeActivity::class.java.name }
        assertEquals("CreateIcon", shadowOf(creation).nextStartedActivity.getStringExtra("from"))
    }
}
