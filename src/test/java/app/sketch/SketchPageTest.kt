package app.sketch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.creation.sheet.ThemeResourceAdapter
import app.login.Session
import app.login.waitUntil
import app.picture.fragment.listeners.PictureStyleAdapter
import app.login.logIn
import app.util.ClickThrottle
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydalin.aigc.pages.subscribe.SubscribeActivity
import com.cydalin.process.PaintConfig
import com.cydalin.process.bean.PaintThemeData
import com.cydalin.process.bean.ResourceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/** Job 9: the sketch page lists the server's styles and themes, readies a theme, takes back a drawing; generate passes the credit gate. */
@RunWith(RobolectricTestRunner::class)
class SketchPageTest {
    @get:Rule
    val session = Session()

    @Test
    fun themeDownloadsDrawingComesBackAndGenerateOpensTheResult() {
        logIn("sketch@example.com")
        val activity = Robolectric.buildActivity(CreationActivity::class.java,
            Intent().putExtra("createType", "StickFigure")).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<StickPaintEditFragment>().single()
        waitUntil { !page.useDefaultPresets }
        assertEquals(listOf(0, 4101, 4102), (page.binding.pictureList.adapter as PictureStyleAdapter).data.map { it.icPaint.resId })
        val themes = page.containerBinding!!.list.adapter as ThemeResourceAdapter
        assertEquals(listOf(-1, 5101, 5102), themes.items.map { it.icTheme!!.resId })

        val row = themes.onCreateViewHolder(page.containerBinding!!.list, 0)
        themes.onBindViewHolder(row, 1)
        row.binding.root.performClick()
        val theme = themes.items[1].icTheme!!
        waitUntil { page.selectedTheme === theme && File(theme.localPath, "material.json").exists() }
        assertEquals(ResourceState.LOAD_SUCCESS, theme.mDownloadStatus)
        assertEquals(theme.prompt, page.paintConfig.text)

        val drawing = File(activity.filesDir, "drawing.png")
        drawing.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        page.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("paint_theme_data", PaintThemeData(drawing.path, "1:1", theme)))
        assertEquals(View.VISIBLE, page.binding.editLayer.visibility)
        assertTrue(activity.getCreationBinding().header.isEnabled)

        fun generate(): Intent {
            ClickThrottle.lastClickTime = 0
            activity.getCreationBinding().header.performClick()
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(SubscribeActivity::class.java.name, generate().component!!.className)
        StandInServer.setPaid(true)
        val share = generate()
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        assertEquals("/creation/CreationActivity/StickPaintEditFragment", share.getStringExtra("from"))
        val config = share.getParcelableExtra<PaintConfig>("process_config")!!
        assertEquals(listOf(drawing.path, theme.prompt, 4), listOf(config.imagePath, config.text, config.groupName))
    }
}
