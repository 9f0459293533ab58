package app.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.HomeMainAdapter
import app.login.Session
import app.login.waitUntil
import app.util.ClickThrottle
import app.util.SharedPrefs
import com.alibaba.android.arouter.facade.enums.RouteType
import com.blankj.utilcode.util.Utils
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.home2.HomeActivity
import com.cydalin.aigc.pages.home2.ResPreviewActivity
import com.cydalin.aigc.pages.home2.fragment.UserFragment
import com.cydalin.aigc.pages.home2.fragment.home.HomeFragment
import com.cydalin.aigc.pages.home2.fragment.home.bean.ResourceEx
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import com.cydalin.aigc.pages.home2.fragment.home.vh.HomeLocalHolder
import com.cydalin.aigc.pages.launcher.LauncherActivity
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.PaintGroup
import com.cydalin.process.bean.PaintResource
import app.util.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** Jobs 2–5: the home shell, the template feed and its daily cache, the carousel, the template preview. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val session = Session()

    /**
     * Static state kept between tests: a request a previous test left unanswered would keep the feed's
     * in-flight mark, and utilcodex would still list the previous tests' activities as the top one.
     */
    @Before
    fun freshStatics() {
        PaintResourceManager.lastError = ""
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Launcher with consent given → the intent it routes to → HomeActivity, once its feed has arrived (a
     * feed event still on its way when a test ends would be lost with that test's main looper).
     */
    private fun startHome(): HomeActivity {
        SharedPrefs.putValue("sp_key_privacy_policy", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        waitUntil { feed(home).items.size > 1 }
        return home
    }

    private fun click(view: View) {
        ClickThrottle.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The next screen the app asked for, from an activity or from the application context. */
    private fun nextStarted(from: Activity): Intent =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun feed(home: HomeActivity): HomeMainAdapter =
        home.homeFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as HomeMainAdapter

    /** The creation screen may still be out of the build: then its route leads to a plain Activity, so the request and its extras can be read. */
    private fun routeCreationIfMissing() {
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        val groups = warehouse.getDeclaredField("groupsIndex").apply { isAccessible = true }.get(null) as Map<*, *>
        @Suppress("UNCHECKED_CAST")
        val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        if ("creation" !in groups) routes["/creation/CreationActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, "/creation/CreationActivity", "creation", null, -1, Int.MIN_VALUE)
    }

    @Test
    fun tabsSwitchAndTheSatelliteMenuOpensEachCreationMode() {
        routeCreationIfMissing()
        val home = startHome()
        assertTrue(home.currentFragment is HomeFragment && home.homeFragment!!.isVisible)

        click(home.mBinding.mineButton)
        assertTrue(home.currentFragment is UserFragment && home.userFragment!!.isVisible && home.homeFragment!!.isHidden)
        click(home.mBinding.createButton)
        assertTrue(home.currentFragment is HomeFragment && home.userFragment!!.isHidden)

        val menu = home.mBinding.satelliteMenu.binding
        for ((item, mode) in listOf(menu.iconOne to "PicAI", menu.iconFour to "StickFigure", menu.iconTwo to "TextAI")) {
            click(menu.iconThree)
            assertTrue(home.mBinding.satelliteMenu.expanded)
            click(item)
            val request = nextStarted(home)
            assertEquals(mode, request.getStringExtra("createType"))
            // Status.Cancelled (posted when the feed is scrolled) closes the menu.
            org.greenrobot.eventbus.EventBus.getDefault().post(app.event.Status.Cancelled)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(!home.mBinding.satelliteMenu.expanded)
    }

    @Test
    fun theFeedShowsTheServerTemplatesAndKeepsThemForTheDay() {
        val home = startHome()
        val adapter = feed(home)
        assertEquals(5, adapter.items.size)
        assertEquals(listOf(1101, 1102, 1103), adapter.items.filterIsInstance<ResourceEx>().map { it.icPaint.resId })
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), SharedPrefs.getValue("save_data_all", ""))
        assertTrue(File(PaintResourceManager.templateConfigPath).exists())
    }

    @Test
    fun sameDayReadsTheCacheAndTheNextDayAsksTheServer() {
        val cached = PaintResource(listOf(PaintGroup(groupName = "template", resourceList = listOf(ICPaint(resId = 7)))))
        File(PaintResourceManager.templateConfigPath).writeText(GsonUtils.GSON.toJson(cached))
        SharedPrefs.putValue("save_data_all", SimpleDateFormat("yyyy-MM-dd").format(Date()))
        val today = feed(startHome())
        assertEquals(3, today.items.size)
        assertEquals(7, (today.items[1] as ResourceEx).icPaint.resId)

        SharedPrefs.putValue("save_data_all", "2000-01-01")
        val nextDay = feed(startHome())
        assertEquals(5, nextDay.items.size)
        assertEquals(1101, (nextDay.items[1] as ResourceEx).icPaint.resId)
    }

    @Test
    fun theCentredCarouselCardOpensItsCreationMode() {
        routeCreationIfMissing()
        val home = startHome()
        waitUntil { feed(home).holders[0] is HomeLocalHolder }
        val header = feed(home).holders[0] as HomeLocalHolder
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
        click(recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        val open = nextStarted(home)
        assertEquals(1101, open.getParcelableExtra<ICPaint>("data")!!.resId)

        val preview = Robolectric.buildActivity(ResPreviewActivity::class.java, open).setup().get()
        click(preview.mBinding.actionText)
        val use = nextStarted(preview)
        assertEquals("TextAI", use.getStringExtra("createType"))
        assertEquals(1101, use.getParcelableExtra<ICPaint>("config")!!.resId)

        // The one-tap button needs a signed-in user: logged out, it opens the login screen.
        click(preview.mBinding.titleText)
        assertEquals("com.cydelor.moblie.cydalin.login.LoginActivity", nextStarted(preview).component!!.className)
    }
}
