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
import testutil.FreshStorage

/** Job 34: the legacy home opens from its route and switches between its two tabs; an inpaint intent opens the painting tab. */
@RunWith(RobolectricTestRunner::class)
class LegacyHomeTest {
    @get:Rule
    val storage = FreshStorage()

    @Test
    fun opensFromItsRouteAndSwitchesTabs() {
        ARouter.getInstance().build("/main/MainActivity").navigation()
        val route = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(MainActivity::class.java, route).setup()
        val home = controller.get()
        ShadowLooper.idleMainLooper()
        fun view(id: Int) = home.findViewById<View>(id)!!
        val creating = home.creatingFragment as CreatingFragment
        assertTrue(creating.isVisible)

        click(view(R.id.layout_inpainting))
        val painting = home.paintingFragment as PaintingFragment
        assertTrue(painting.isVisible && creating.isHidden)
        assertEquals(View.VISIBLE, view(R.id.iv_main_second).visibility)
        assertEquals(View.GONE, view(R.id.iv_main_first).visibility)

        click(view(R.id.layout_creating))
        assertTrue(creating.isVisible && painting.isHidden)

        controller.newIntent(Intent().putExtra("to_page", "inpaint").putExtra("src_text", "a red boat"))
        ShadowLooper.idleMainLooper()
        assertTrue(painting.isVisible && creating.isHidden)
        assertEquals("a red boat", painting.promptText)
    }
}
