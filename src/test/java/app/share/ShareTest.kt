/*
 * Robolectric tests for the result screen, ShareActivity, in its two uses: running a generation
 * task from a PaintConfig and showing a saved work. MediaStub answers for the media store, so a
 * test can read the bytes of a saved image from the file behind the row. The open() helper signs
 * in a fresh paid account and navigates the route as the creation pages do. The start() helper
 * then builds the activity from the host's recorded intent. The tests check what a task stored by
 * reading the signed-in user's works from AppDatabase.
 */
package app.share

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.databinding.TitleMessageBinding
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.policy.ConfirmDialog
import app.util.ClickThrottle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.R
import com.cydalin.aigc.data.AppDatabase
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydalin.aigc.pages.stickfigure.EffectListDialog
import com.cydalin.process.PaintConfig
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.jalvono.photo.preview.PreviewDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

/** The media store's provider, which Robolectric lacks: each inserted row is a file. */
class MediaStub : ContentProvider() {
    /**
     * Files in insertion order; the number at the end of each URI returned by insert is a position
     * in this list.
     */
    val rows = mutableListOf<File>()
    /**
     * Holds only the values of the most recent insert.
     */
    var values: ContentValues? = null
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        this.values = values
        // Named after DISPLAY_NAME, or row<n> where n is the current size, so a first unnamed
        // insert becomes row0; only the File object is recorded, and nothing is written until
        // openFile.
        rows += File(context!!.cacheDir, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "row${rows.size}")
        // Appends the new row's index: after the first insert the size is 1, giving index 0.
        return Uri.withAppendedPath(uri, "${rows.size - 1}")
    }
    /**
     * Turns the last path segment back into a list index; a URI that insert did not return throws.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(rows[uri.lastPathSegment!!.toInt()], ParcelFileDescriptor.parseMode(mode))
    /**
     * The remaining operations return null or 0 and touch no rows.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @get:Rule
    val session = Session()

    /**
     * Looked up on every access instead of being kept.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun start(postcard: Postcard): ShareActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        postcard.navigation(host)
        // The host's recorded intent carries the route's extras into the built ShareActivity.
        return Robolectric.buildActivity(ShareActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Opens the result screen as the creation pages do, behind a signed-in user with credits. */
    private fun open(from: String, config: PaintConfig): ShareActivity {
        // A fresh address per call, so every test starts with no works of its own.
        logIn("gen${System.nanoTime()}@example.com")
        StandInServer.setPaid(true)
        return start(ARouter.getInstance().build("/share/ShareActivity").withString("from", from).withParcelable("process_config", config))
    }

    private fun click(view: View) {
        ClickThrottle.lastClickTime = 0
        view.performClick()
    }

    /**
     * Works stored for the signed-in user; userId!! throws if no one is signed in.
     */
    private fun works() = AppDatabase.getInstance(app).workResourceDao().getResourceByUser(WSLoginCenterRequestManager.instance.userId!!)

    /**
     * Writes a 48x64 PNG on every call and returns its path; the picture test expects a result
     * bitmap of these same sizes.
     */
    private fun inputImage(): String = File(app.filesDir, "input.png").apply {
        outputStream().use { Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    @Test
    fun textTaskIsPolledUntilDoneAndKeptAsAWork() {
        val activity = open("/creation/CreationActivity/CreatingFragment",
            PaintConfig("a red fox", ratio = "9:16", themeShowName = "", styleShowName = "", groupName = 1))
        // The stored work appears only after polling finishes, so this wait orders the checks
        // below.
        waitUntil { works().isNotEmpty() }
        val work = works().single()
        assertEquals(activity.cachePath, work.imagePath)
        // 9:16 gives 0.5625, checked within 0.01.
        assertEquals(9f / 16, work.ratio, 0.01f)
        // The work's images list holds only the result path.
        assertEquals(listOf(work.imagePath), work.getProperty()!!.images)
        assertFalse(activity.binding.handleView.isProgressVisible)
        // each row of the info panel holds its own value
        val info = activity.binding.infoView.mNormalInfoViewBinding!!
        assertEquals("9:16", info.labelFive.text.toString())
        // Each value label must sit directly in its own row container, not in a neighbouring one.
        for ((value, row) in listOf(info.labelFive to info.labelContainerTwo, info.labelEight to info.labelContainerThree, info.labelNine to info.labelContainerFour)) assertSame(row, value.parent)

        click(activity.binding.handleView.findViewById<View>(R.id.iv_edit)!!)
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(InpaintEditActivity::class.java.name, edit.component!!.className)
        // The editor receives the work's image path and prompt as extras.
        assertEquals(work.imagePath, edit.getStringExtra("src_path"))
        assertEquals("a red fox", edit.getStringExtra("src_text"))

        click(activity.binding.centerPanel)
        // centerPanel runs the task again, which stores a second work.
        waitUntil { works().size == 2 }

        // Opened from the user page with the saved work as picture_info and no config, the screen
        // loads the work's image instead of running a task.
        val mine = start(ARouter.getInstance().build("/share/ShareActivity").withString("from", "/home2/fragment/UserFragment")
            .withSerializable("picture_info", work))
        waitUntil { mine.bitmap != null }
        assertEquals(work.imagePath, mine.cachePath)
        // In this mode the edit button is hidden.
        assertEquals(View.GONE, mine.binding.handleView.findViewById<View>(R.id.iv_edit)!!.visibility)
    }

    @Test
    fun pictureResultIsSavedSharedCopiedAndPreviewed() {
        val input = inputImage()
        val activity = open("/creation/CreationActivity/PictureFragment",
            PaintConfig("oil painting", imagePath = input, ratio = "3:4", themeShowName = "", styleShowName = "", groupName = 2))
        // Both must be set before the size checks and the save, which reads cachePath.
        waitUntil { activity.bitmap != null && activity.cachePath != null }
        assertEquals(48, activity.bitmap!!.width)
        assertEquals(64, activity.bitmap!!.height)

        // The permission is granted and MediaStub is registered before the save click, so the
        // insert reaches this stub.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val media = Robolectric.setupContentProvider(MediaStub::class.java, MediaStore.AUTHORITY)
        click(activity.binding.leftPanel)
        // The save is done when one row exists and its file matches the cache file's length.
        waitUntil { media.rows.size == 1 && media.rows[0].length() == File(activity.cachePath!!).length() }
        click(activity.binding.rightPanel)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Sharing starts a chooser with the ACTION_SEND intent inside it.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        click(activity.binding.infoView.findViewById<View>(R.id.icon_view)!!)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copy icon puts the prompt on the clipboard.
        assertEquals("oil painting", clip.getItemAt(0).text)

        click(activity.binding.handleView.findViewById<View>(R.id.icon)!!)
        // The preview icon adds a PreviewDialogFragment under the tag PhotoPreview.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PhotoPreview") is PreviewDialogFragment }
    }

    @Test
    fun historyDeletesResultsButKeepsTheInput() {
        val input = inputImage()
        val activity = open("/creation/CreationActivity/PictureFragment",
            PaintConfig("", imagePath = input, ratio = "3:4", themeShowName = "", styleShowName = "", groupName = 2))
        waitUntil { works().isNotEmpty() }
        val result = activity.cachePath!!
        // Opens the history dialog; listEffect holds the result first, then the input.
        click(activity.binding.infoView.getContainLayout())
        val dialog = ShadowDialog.getLatestDialog() as EffectListDialog
        assertEquals(listOf(result, input), dialog.listEffect)
        val list = dialog.contentView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.effect_list)!!
        // Measuring and laying out the list makes it create view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)

        // Selecting the input at position 1 and pressing delete shows no confirm dialog and leaves
        // the input file on disk.
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        click(dialog.contentView.findViewById<View>(R.id.delete_button)!!)
        assertFalse(ShadowDialog.getLatestDialog() is ConfirmDialog)
        assertTrue(File(input).exists())

        // Selecting the result at position 0 does bring up the confirm dialog; its textView3
        // confirms the deletion.
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        click(dialog.contentView.findViewById<View>(R.id.delete_button)!!)
        TitleMessageBinding.bind((ShadowDialog.getLatestDialog() as ConfirmDialog).contentView).textView3.performClick()
        // The dialog's list and the stored work's images both shrink to the input alone.
        waitUntil { dialog.listEffect == listOf(input) && works().single().getProperty()!!.images == listOf(input) }
        // The result file is deleted and the input file stays.
        assertFalse(File(result).exists())
        assertTrue(File(input).exists())
    }

    @Test
    fun failedTaskShowsTheFailureMessage() {
        val activity = open("/creation/CreationActivity/CreatingFragment",
            PaintConfig("", ratio = "1:1", model = 1001, themeShowName = "", styleShowName = "", groupName = 1))
        val failure = activity.binding.handleView.findViewById<TextView>(R.id.retry_text)!!
        waitUntil { failure.isShown }
        assertEquals(app.getString(R.string.str_processimg_ai_task_failed), failure.text.toString())
        // A failed task stores no work.
        assertTrue(works().isEmpty())
    }
}
