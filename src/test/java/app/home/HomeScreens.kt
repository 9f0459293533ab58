package app.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.HomeMainAdapter
import app.login.waitUntil
import app.util.ClickThrottle
import app.util.SharedPrefs
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.blankj.utilcode.util.Utils
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.home2.HomeActivity
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import com.cydalin.aigc.pages.launcher.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Static state kept between tests: a request a previous test left unanswered would keep the feed's
 * in-flight mark, and utilcodex would still list the previous tests' activities as the top one.
 */
fun freshHomeStatics() {
    PaintResourceManager.lastError = ""
    Utils.init(RuntimeEnvironment.getApplication())
}

/**
 * Launcher with consent given → the intent it routes to → HomeActivity, once its feed has arrived (a
 * feed event still on its way when a test ends would be lost with that test's main looper).
 */
fun startHome(): HomeActivity {
    SharedPrefs.putValue("sp_key_privacy_policy", true)
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    waitUntil { feed(home).items.size > 1 }
    return home
}

fun click(view: View) {
    ClickThrottle.lastClickTime = 0
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** The next screen the app asked for, from an activity or from the application context. */
fun nextStarted(from: Activity): Intent =
    shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun feed(home: HomeActivity): HomeMainAdapter =
    home.homeFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as HomeMainAdapter

/** The creation screen may still be out of the build: then its route leads to a plain Activity, so the request and its extras can be read. */
fun routeCreationIfMissing() {
    val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
    val groups = warehouse.getDeclaredField("groupsIndex").apply { isAccessible = true }.get(null) as Map<*, *>
    @Suppress("UNCHECKED_CAST")
    val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
    if ("creation" !in groups) routes["/creation/CreationActivity"] =
        RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, "/creation/CreationActivity", "creation", null, -1, Int.MIN_VALUE)
}
