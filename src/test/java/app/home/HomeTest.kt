/*
 * Tests the new home screen: the tab shell, the satellite creation menu, the template feed with
 * its once-a-day cache, the carousel header and the template preview. Each test resets the shared
 * statics first and then starts home through the launcher with startHome, which returns once the
 * feed has items. Creation requests are read as started intents through nextStarted, and
 * routeCreationIfMissing runs first in each test that reads one. Feed contents are checked on the
 * HomeMainAdapter, where ResourceEx entries carry the template ids.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.billing.BillingManager
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.util.SharedPrefs
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.home2.HomeActivity
import com.cydalin.aigc.pages.home2.ResPreviewActivity
import com.cydalin.aigc.pages.home2.fragment.UserFragment
import com.cydalin.aigc.pages.home2.fragment.home.HomeFragment
import com.cydalin.aigc.pages.home2.fragment.home.bean.ResourceEx
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import com.cydalin.aigc.pages.home2.fragment.home.vh.HomeLocalHolder
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.PaintGroup
import com.cydalin.process.bean.PaintResource
import app.event.Status
import app.util.GsonUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The home shell, the template feed and its daily cache, the carousel, the template preview. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val session = Session()

    /**
     * Runs before each test, so state one test leaves in statics cannot carry over into the next.
     */
    @Before
    fun freshStatics() = freshHomeStatics()

    @Test
    fun tabsSwitchAndTheSatelliteMenuOpensEachCreationMode() {
        routeCreationIfMissing()
        val home = startHome()
        assertTrue(home.currentFragment is HomeFragment && home.homeFragment!!.isVisible)

        // click resets the throttle and idles the main looper for a second, so the fragment switch
        // has finished before the asserts.
        click(home.mBinding.mineButton)
        assertTrue(home.currentFragment is UserFragment && home.userFragment!!.isVisible && home.homeFragment!!.isHidden)
        click(home.mBinding.createButton)
        assertTrue(home.currentFragment is HomeFragment && home.userFragment!!.isHidden)

        val menu = home.mBinding.satelliteMenu.binding
        // Each pair is a menu item and the createType it must send.
        for ((item, mode) in listOf(menu.iconOne to "PicAI", menu.iconFour to "StickFigure", menu.iconTwo to "TextAI")) {
            // iconThree opens the menu before each item, since the end of the previous pass closed
            // it.
            click(menu.iconThree)
            assertTrue(home.mBinding.satelliteMenu.expanded)
            click(item)
            val request = nextStarted(home)
            assertEquals(mode, request.getStringExtra("createType"))
            // Status.Cancelled (posted when the feed is scrolled) closes the menu.
            EventBus.getDefault().post(Status.Cancelled)
            // The test also waits for the close animation, so the next pass opens a settled menu.
            waitUntil { !home.mBinding.satelliteMenu.expanded && !home.mBinding.satelliteMenu.isAnimating }
        }
    }

    @Test
    fun theFeedShowsTheServerTemplatesAndKeepsThemForTheDay() {
        val home = startHome()
        val adapter = feed(home)
        // Five items in the feed, three of them ResourceEx templates with the ids checked next.
        assertEquals(5, adapter.items.size)
        assertEquals(listOf(1101, 1102, 1103), adapter.items.filterIsInstance<ResourceEx>().map { it.icPaint.resId })
        // save_data_all holds the yyyy-MM-dd date on which the feed was last fetched.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), SharedPrefs.getValue("save_data_all", ""))
        assertTrue(File(PaintResourceManager.templateConfigPath).exists())
    }

    @Test
    fun sameDayReadsTheCacheAndTheNextDayAsksTheServer() {
        // A cache holding one template with resId 7, written where the manager reads it and dated
        // today below.
        val cached = PaintResource(listOf(PaintGroup(groupName = "template", resourceList = listOf(ICPaint(resId = 7)))))
        File(PaintResourceManager.templateConfigPath).writeText(GsonUtils.GSON.toJson(cached))
        SharedPrefs.putValue("save_data_all", SimpleDateFormat("yyyy-MM-dd").format(Date()))
        val today = feed(startHome())
        // Three items with the single cached template, so this start read the file instead of the
        // server.
        assertEquals(3, today.items.size)
        assertEquals(7, (today.items[1] as ResourceEx).icPaint.resId)

        // An old date marks the cache as stale, so the next start asks the server and gets the
        // five-item feed again.
        SharedPrefs.putValue("save_data_all", "2000-01-01")
        val nextDay = feed(startHome())
        assertEquals(5, nextDay.items.size)
        assertEquals(1101, (nextDay.items[1] as ResourceEx).icPaint.resId)
    }

    @Test
    fun theCentredCarouselCardOpensItsCreationMode() {
        routeCreationIfMissing()
        val home = startHome()
        // Item 0 of the feed is the carousel header.
        waitUntil { feed(home).holders[0] is HomeLocalHolder }
        val header = feed(home).holders[0] as HomeLocalHolder
        // currentPosition is the centred card, whose holder exists only after layout.
        waitUntil { header.adapter.holders[header.currentPosition] != null }
        click(header.adapter.holders[header.currentPosition].binding.frame)
        assertEquals("PicAI", nextStarted(home).getStringExtra("createType"))
    }

    @Test
    fun aTemplateOpensItsPreviewAndUseOpensTheCreationScreen() {
        routeCreationIfMissing()
        val home = startHome()
        val recycler = home.homeFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the first template, id 1101.
        click(recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        val open = nextStarted(home)
        assertEquals(1101, open.getParcelableExtra<ICPaint>("data")!!.resId)

        val preview = Robolectric.buildActivity(ResPreviewActivity::class.java, open).setup().get()
        // actionText uses the template, starting TextAI with the template passed as config.
        click(preview.mBinding.actionText)
        val use = nextStarted(preview)
        assertEquals("TextAI", use.getStringExtra("createType"))
        assertEquals(1101, use.getParcelableExtra<ICPaint>("config")!!.resId)

        // The one-tap button needs a signed-in user: logged out, it opens the login screen.
        click(preview.mBinding.titleText)
        assertEquals("com.cydelor.moblie.cydalin.login.LoginActivity", nextStarted(preview).component!!.className)

        // Signed in, with the credits the stand-in's billing answers (none): a toast, and no screen opens.
        logIn("preview@example.com")
        // Fetches billing so the balance is known, and zero, before the tap.
        BillingManager.syncBillingInfo()
        waitUntil { BillingManager.balance.value == 0.0 }
        click(preview.mBinding.titleText)
        // The toast text is read from the app's own toast layout, through R.id.toast_txt.
        assertEquals(preview.getString(R.string.save_local_fail), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt)!!.text)
        assertNull(shadowOf(preview).nextStartedActivity)
    }
}
