/*
 * Robolectric tests for the sketch page, a StickPaintEditFragment shown inside CreationActivity.
 * openPage signs in, starts the activity for the StickFigure type and finds the one fragment of
 * that class. It then waits until the fragment stops using its default presets. Tests drive the
 * fragment through its bindings, and they hand results from the editor, camera and tag screens
 * back through the shadow activity. generate() clicks the header and returns what it starts.
 * Without credits that is SubscribeActivity; after setPaid it is ShareActivity, carrying the built
 * PaintConfig.
 */
package app.sketch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.creation.sheet.ThemeResourceAdapter
import app.login.Session
import app.login.waitUntil
import app.picture.fragment.listeners.PictureStyleAdapter
import app.login.logIn
import app.util.ClickThrottle
import com.blankj.utilcode.util.UtilsFileProvider
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydalin.aigc.pages.stickfigure.PaintEditActivity
import com.cydalin.aigc.pages.subscribe.SubscribeActivity
import com.cydalin.process.PaintConfig
import com.cydalin.process.bean.ICMantra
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

/** The sketch page lists the server's styles and themes, readies a theme, opens the canvas editor and takes the drawing back; generate passes the credit gate. */
@RunWith(RobolectricTestRunner::class)
class SketchPageTest {
    @get:Rule
    val session = Session()

    /**
     * Set by openPage, so generate() must not run before it.
     */
    private lateinit var activity: CreationActivity

    private fun openPage(account: String): StickPaintEditFragment {
        logIn(account)
        activity = Robolectric.buildActivity(CreationActivity::class.java, Intent().putExtra("createType", "StickFigure")).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<StickPaintEditFragment>().single()
        // Reading the lists or the config before this flag clears would see the defaults.
        waitUntil { !page.useDefaultPresets }
        return page
    }

    private fun generate(): Intent {
        // Clearing earlier intents makes sure that the intent returned is the one this click
        // started.
        shadowOf(activity).clearNextStartedActivities()
        ClickThrottle.lastClickTime = 0
        // The header is the generate control; the click's effect is waited for because it may
        // start the next screen asynchronously.
        activity.getCreationBinding().header.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun themeDownloadsDrawingComesBackAndGenerateOpensTheResult() {
        val page = openPage("sketch@example.com")
        // Exact resId lists, so both the order and the count of the style and theme lists are
        // checked.
        assertEquals(listOf(0, 4101, 4102), (page.binding.pictureList.adapter as PictureStyleAdapter).data.map { it.icPaint.resId })
        val themes = page.containerBinding!!.list.adapter as ThemeResourceAdapter
        assertEquals(listOf(-1, 5101, 5102), themes.items.map { it.icTheme!!.resId })

        // The list is not laid out here, so a view holder for position 1 is created and bound by
        // hand and then clicked.
        val row = themes.onCreateViewHolder(page.containerBinding!!.list, 0)
        themes.onBindViewHolder(row, 1)
        row.binding.root.performClick()
        val theme = themes.items[1].icTheme!!
        // selectedTheme must be that same theme object, and its material.json must exist in its
        // local folder.
        waitUntil { page.selectedTheme === theme && File(theme.localPath, "material.json").exists() }
        assertEquals(ResourceState.LOAD_SUCCESS, theme.mDownloadStatus)
        // Choosing the theme copies its prompt into the page's config text.
        assertEquals(theme.prompt, page.paintConfig.text)

        val drawing = File(activity.filesDir, "drawing.png")
        // An 8x8 PNG that the editor result below points to.
        drawing.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        page.containerBinding!!.titleText.performClick()
        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaintEditActivity::class.java.name, editor.intent.component!!.className)
        // The editor is started for request code 1 and receives the selected theme.
        assertEquals(listOf(1, theme), listOf(editor.requestCode, editor.intent.getParcelableExtra<PaintThemeData>("paint_theme_data")!!.theme))
        // Returning RESULT_OK with the drawing's path shows the edit layer and enables the header.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("paint_theme_data", PaintThemeData(drawing.path, "1:1", theme)))
        assertEquals(View.VISIBLE, page.binding.editLayer.visibility)
        assertTrue(activity.getCreationBinding().header.isEnabled)

        // Before setPaid, generating leads to SubscribeActivity.
        assertEquals(SubscribeActivity::class.java.name, generate().component!!.className)
        StandInServer.setPaid(true)
        val share = generate()
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        assertEquals("/creation/CreationActivity/StickPaintEditFragment", share.getStringExtra("from"))
        val config = share.getParcelableExtra<PaintConfig>("process_config")!!
        // The config carries the drawing path, the theme prompt and group 4.
        assertEquals(listOf(drawing.path, theme.prompt, 4), listOf(config.imagePath, config.text, config.groupName))
    }

    @Test
    fun theThemeSheetIsOnePanelAsTallAsTheScreenAboveItsHandle() {
        val page = openPage("sheet@example.com")
        val container = activity.getCreationBinding().sheetContainer
        // Exactly one child of the sheet container has the coordinator id.
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it).id == R.id.coordinator })
        val handle = activity.resources.getDimensionPixelSize(R.dimen.bottom_sheet_handle_height)
        // The sheet is as tall as the screen minus the handle height, for example a 1000-pixel
        // screen with a 60-pixel handle gives 940.
        assertEquals(activity.resources.displayMetrics.heightPixels - handle, page.containerBinding!!.coordinator.layoutParams.height)
    }

    @Test
    fun theCameraWritesItsPhotoThroughTheAppsProviderAndThePageTakesIt() {
        // Registering the file provider lets the content URI in EXTRA_OUTPUT be opened for writing
        // below.
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        val page = openPage("camera@example.com")
        ClickThrottle.lastClickTime = 0
        // sectionFour starts image capture for a result, with a content URI as its output.
        page.binding.sectionFour.performClick()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        // Writes a JPEG through that URI before returning RESULT_OK, so the page finds a photo
        // there.
        activity.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        // The page sets imagePath once it has taken in the photo.
        waitUntil { page.imagePath.isNotEmpty() }
    }

    @Test
    fun photoWithMantraPromptAndSeekBarsGivesTheConfig() {
        val page = openPage("photo@example.com")
        val photo = File(activity.filesDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the photo straight to the fragment with request code 10003 and a file URI.
        page.onActivityResult(10003, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { page.imagePath.isNotEmpty() }
        page.binding.mantraGuide.visibility = View.VISIBLE
        page.binding.titleThree.performClick()
        val mantra = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MantraGeneratorActivity::class.java.name, mantra.intent.component!!.className)
        // The tag screen is started for request code 4097.
        assertEquals(4097, mantra.requestCode)
        // Only the first tag has a weightingCount of 1, and it is the one shown in braces in the
        // prompt.
        val tags = arrayListOf(ICMantra(tagEn = "cat", tagZh = "猫", groupName = "g", weightingCount = 1), ICMantra(tagEn = "sun", tagZh = "太阳", groupName = "g"))
        shadowOf(activity).receiveResult(mantra.intent, Activity.RESULT_OK, Intent().putExtra("mantra_list_data", tags))
        assertEquals("{猫},太阳", page.binding.promptInput.text.toString())
        page.binding.cardView.getChildAt(0).performClick()
        // Selects the first card, then sets the first seek bar to half its max and the second to a
        // quarter.
        page.paintSheetBinding!!.run { seekBarOne.progress = seekBarOne.max / 2; seekBarTwo.progress = seekBarTwo.max / 4 }

        StandInServer.setPaid(true)
        val config = generate().getParcelableExtra<PaintConfig>("process_config")!!
        // text holds the English tags and detailText the shown ones, with isTranslate false.
        assertEquals(listOf("3:4", "{cat},sun", "{猫},太阳", false), listOf(config.ratio, config.text, config.detailText, config.isTranslate))
        // The seek bar positions set above come out as cfgSimilarity 15 and similarity 0.25.
        assertEquals(listOf(page.imagePath, 15f, 0.25f), listOf(config.imagePath, config.cfgSimilarity, config.similarity))
    }
}
