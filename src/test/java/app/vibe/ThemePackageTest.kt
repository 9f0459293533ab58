/*
 * Exercises theme packages under Robolectric. A tap on a not-yet-downloaded row in
 * ThemeResourceAdapter should fetch the .7z from StandInServer, extract it into the paint's
 * localPath and select the row. A URL the server lacks should end in LOAD_FAILED with nothing
 * picked. ResourceStateManager.checkTemplateMaterial should delete a package whose material.json
 * records a URL other than its packageUrl. theme builds an ICPaint with its local path, and tap
 * resets the process-wide ResourceStateManager.shared state for that resId to EMPTY before
 * clicking the second row.
 */
package app.vibe

import android.view.View
import android.widget.FrameLayout
import app.creation.sheet.ThemeItemData
import app.creation.sheet.ThemeResourceAdapter
import app.login.waitUntil
import com.cydalin.aigc.config.PaintDefaults
import com.cydalin.aigc.manager.ResourceStateManager
import com.cydalin.aigc.pages.creation.fragment.stickfigure.toThemeItemData
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.ResourceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import testutil.FreshStorage
import java.io.File

/** A theme package is downloaded, extracted and marked ready; a stale one is dropped. */
@RunWith(RobolectricTestRunner::class)
class ThemePackageTest {
    /**
     * Re-points the storage SDK at this test's files folder before each test, as Robolectric keeps
     * the SDK's static state between tests.
     */
    @get:Rule
    val storage = FreshStorage()

    private val context = RuntimeEnvironment.getApplication()

    /**
     * theme(5101, url) gives id 5101 − 4600 = 501; the last test writes that id into material.json
     * as versionCode, and ensureLocalPath fixes localPath before any file is checked.
     */
    private fun theme(resId: Int, url: String) =
        ICPaint(id = resId - 4600, resId = resId, resShowName = "Cottage", v1PreviewUrl = "$url.png", packageUrl = url)
            .apply { ensureLocalPath(context, "theme") }

    private var picked: ThemeItemData? = null
    /**
     * The click callback records the picked item and returns true; picked stays null unless the
     * adapter calls it, which the failure test relies on.
     */
    private val adapter = ThemeResourceAdapter(0, true) { item, _ -> picked = item; true }

    /** Lists the theme after the default one and taps its row while it is still to download. */
    private fun tap(paint: ICPaint): ThemeResourceAdapter.ThemeViewHolder {
        // EMPTY marks the package as not downloaded, so the bound row shows its mask (checked
        // below) and a click starts a download instead of selecting at once.
        ResourceStateManager.shared.setResourceState(paint.resId.toString(), ResourceState.EMPTY)
        // The default theme takes position 0, so the theme under test is at position 1, the
        // selectedPosition expected after success.
        adapter.setItems(listOf(PaintDefaults.defaultTheme.toThemeItemData(context), paint.toThemeItemData(context)))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.binding.layoutMask.visibility)
        holder.binding.root.performClick()
        return holder
    }

    @Test
    fun tapOnThemeDownloadsExtractsAndSelectsIt() {
        val server = StandInServer.start()
        val paint = theme(5101, server.baseUrl() + "/res/theme/5101.7z")
        val holder = tap(paint)
        val material = File(paint.localPath, "material.json")
        // Waits for both the pick callback and the extracted material.json, as neither alone shows
        // the whole download-and-extract flow ended.
        waitUntil { picked != null && material.exists() }

        assertTrue(paint.isTemplateExist)
        assertTrue(File(paint.localPath, "background.png").exists())
        assertEquals(ResourceState.LOAD_SUCCESS, paint.mDownloadStatus)
        assertEquals(ResourceState.ZIP_SUCCESS, ResourceStateManager.shared.getResourceState("5101"))
        assertEquals(View.GONE, holder.binding.layoutMask.visibility)
        assertEquals(1, adapter.selectedPosition)
        // material.json records the package URL it came from, the value checkTemplateMaterial
        // compares in the last test.
        assertTrue(material.readText().contains(paint.packageUrl!!))
        // temp_ entries beside the package folder would mean the extraction's working files were
        // left behind.
        assertFalse(File(paint.localPath).parentFile!!.list()!!.any { it.startsWith("temp_") })
    }

    @Test
    fun aPackageTheServerLacksIsMarkedFailedAndNotSelected() {
        val server = StandInServer.start()
        val paint = theme(5199, server.baseUrl() + "/res/theme/5199.7z")
        val holder = tap(paint)
        // The server has no 5199 package, so the download ends in LOAD_FAILED and the row shows
        // its failure icon.
        waitUntil { paint.mDownloadStatus == ResourceState.LOAD_FAILED }
        assertEquals(View.VISIBLE, holder.binding.ivFailed.visibility)
        assertEquals(ResourceState.LOAD_FAILED, ResourceStateManager.shared.getResourceState("5199"))
        assertEquals(null, picked)
    }

    @Test
    fun packageWhoseUrlChangedIsDeletedOnCheck() {
        // These URLs are never fetched by this test; both packages are written to disk by hand
        // below.
        val stale = theme(5102, "http://127.0.0.1/res/theme/5102.7z")
        val current = theme(5103, "http://127.0.0.1/res/theme/5103.7z")
        // The stale package records a URL that differs from its packageUrl (the -old name); the
        // current one records its own packageUrl.
        for ((paint, url) in listOf(stale to "http://127.0.0.1/res/theme/5102-old.7z", current to current.packageUrl)) {
            File(paint.localPath).mkdirs()
            // An empty JSON object at layerPath makes the package look complete, so the recorded
            // URL is the only difference between the two.
            File(paint.layerPath).writeText("{}")
            File(paint.localPath, "material.json").writeText("{\"versionCode\":${paint.id},\"url\":\"$url\"}")
        }
        var checked = 0
        // Each check reports through its callback; waitUntil waits for both because they may
        // complete off the calling thread.
        ResourceStateManager.shared.checkTemplateMaterial(stale, context) { checked++ }
        ResourceStateManager.shared.checkTemplateMaterial(current, context) { checked++ }
        waitUntil { checked == 2 }

        assertFalse(File(stale.localPath).exists())
        assertEquals(ResourceState.EMPTY, ResourceStateManager.shared.getResourceState("5102"))
        assertTrue(current.isTemplateExist)
    }
}
