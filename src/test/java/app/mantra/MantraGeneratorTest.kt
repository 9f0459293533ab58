/*
 * Drives MantraGeneratorActivity against the catalogue from StandInServer and a file cache under
 * filesDir. Callers are CreationActivity pages reached through ARouter. tapMantra clicks a
 * caller's mantra button and takes the for-result intent, and open builds the picker from it and
 * waits for loading to end. cell scrolls the grid to a tag, and confirmInto returns the picker's
 * result to the caller. The cache tests write mantra/content.json and its timestamp with a chosen
 * age and may stop the server, which is started again after every test.
 */
package app.mantra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.SharedPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.UtilsFileProvider
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity
import com.cydalin.process.bean.ICMantra
import org.junit.After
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
import standin.StandInServer
import testutil.FreshStorage
import java.io.File
import java.time.Duration

/** The mantra generator loads the catalogue, selects and weights tags and returns them. */
@RunWith(RobolectricTestRunner::class)
class MantraGeneratorTest {
    @get:Rule
    val storage = FreshStorage()

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // As on a device, the manifest's provider sets up blankj's utils (Robolectric creates none).
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        // The instance is kept so serverDown can stop this server and read its address.
        server = StandInServer.start()
    }

    @After
    fun restartServer() {
        // Started again so that a server stopped by serverDown leaves the next test with a running
        // one.
        StandInServer.start()
    }

    /**
     * One hour in milliseconds, used for cache ages.
     */
    private val hour = 60 * 60 * 1000L

    /** Opens the page with the intent a caller sends, and waits for the catalogue. */
    private fun open(intent: Intent): MantraGeneratorActivity {
        val activity = Robolectric.buildActivity(MantraGeneratorActivity::class.java, intent).setup().get()
        var waited = 0
        // Polls while the loading view is visible, for at most 200 rounds of about 50 ms (roughly
        // 10 s). It returns even if loading never ends and leaves the assertions to fail.
        while (activity.binding.include.root.visibility == View.VISIBLE && waited++ < 200) {
            // The real sleep lets background loading progress while the looper's clock advances 50
            // ms.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return activity
    }

    /**
     * Builds the intent a text page sends, carrying earlier selections under mantra_list_data.
     */
    private fun open(previous: ArrayList<ICMantra>) = open(Intent(RuntimeEnvironment.getApplication(), MantraGeneratorActivity::class.java)
        .putExtra("from_page", "text").putParcelableArrayListExtra("mantra_list_data", previous))

    /** Taps the caller page's mantra button; the page must ask for the result under 4097. */
    private fun tapMantra(caller: Activity, button: Int): Intent {
        // Reset so the throttle does not swallow this click.
        app.util.ClickThrottle.lastClickTime = 0
        caller.findViewById<View>(button)!!.performClick()
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(4097, started.requestCode)
        return started.intent
    }

    private fun creationPage(createType: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // ARouter resolves the route and starts the page from host; the intent it started is then
        // built into the real CreationActivity.
        ARouter.getInstance().build("/creation/CreationActivity").withString("createType", createType).navigation(host)
        return Robolectric.buildActivity(CreationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Confirms on the mantra page and hands its result back to the caller, as the system does. */
    private fun confirmInto(caller: Activity, request: Intent, activity: MantraGeneratorActivity) {
        activity.contentBinding.confirmButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // Delivered as the answer to the original request, so the caller's result handler sees the
        // matching request code.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).resultIntent)
    }

    /**
     * groupedItems mixes entries with and without a tag; mapNotNull keeps only the tag names.
     */
    private fun tags(activity: MantraGeneratorActivity) = activity.groupedItems.mapNotNull { it.info?.t?.tagZh }

    private fun selected(activity: MantraGeneratorActivity) = activity.selectedTagViews.map { it.icMantra!!.tagZh }

    /** The grid cell of a tag, scrolled into view. */
    private fun cell(activity: MantraGeneratorActivity, tag: String): View {
        val position = activity.groupedItems.indexOfFirst { it.info?.t?.tagZh == tag }
        val list = activity.contentBinding.linkageRecycler.secondaryRecyclerView
        // Scrolling first makes sure a view holder exists at the position, and the idle lets
        // layout run.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun textPageGetsTheWeightedTagsAsItsPrompt() {
        val page = creationPage("TextAI")
        var request = tapMantra(page, R.id.btn_mantra)
        assertEquals("text", request.getStringExtra("from_page"))
        var activity = open(request)
        assertEquals("text", activity.fromPage)
        assertTrue(tags(activity).containsAll(listOf("柔光", "水彩", "杰作", "雪景")))
        assertTrue(File(activity.filesDir, "mantra/content.json").isFile)

        // Tapping the cell selects the tag, and each blue plus adds one weight. After two pluses,
        // weightingCount is 2 and the title shows the tag inside double braces.
        cell(activity, "柔光").findViewById<View>(R.id.cl_content)!!.performClick()
        cell(activity, "柔光").findViewById<View>(R.id.iv_blue_plus)!!.performClick()
        cell(activity, "柔光").findViewById<View>(R.id.iv_blue_plus)!!.performClick()
        assertEquals("{{柔光}}", activity.selectedTagViews.single().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Tags chosen: 1", activity.contentBinding.selectionHint.text.toString())
        confirmInto(page, request, activity)
        // The text page's prompt field receives the selection as displayed.
        assertEquals("{{柔光}}", page.findViewById<EditText>(R.id.et_prompt)!!.text.toString())

        // Opened again, the page shows what the caller holds.
        request = tapMantra(page, R.id.btn_mantra)
        activity = open(request)
        // The caller sends its held selection back, so reopening restores the tag together with
        // its weight of 2.
        assertEquals(listOf("柔光"), selected(activity))
        assertEquals(2, activity.selectedTagViews.single().icMantra!!.weightingCount)
    }

    @Test
    fun sketchPageGetsTheWeightedTagsAsItsPrompt() {
        val page = creationPage("StickFigure")
        val request = tapMantra(page, R.id.title_three)
        val activity = open(request)
        cell(activity, "水彩").findViewById<View>(R.id.cl_content)!!.performClick()
        // One grey minus lowers the weight, and the sketch page receives the tag inside single
        // square brackets.
        cell(activity, "水彩").findViewById<View>(R.id.iv_grey_minus)!!.performClick()
        confirmInto(page, request, activity)
        assertEquals("[水彩]", page.findViewById<EditText>(R.id.prompt_input)!!.text.toString())
    }

    @Test
    fun clearAllEmptiesTheSelection() {
        // A tag passed in the intent starts out selected; clearing leaves nothing selected and
        // disables confirm.
        val activity = open(arrayListOf(ICMantra(tagId = 11, tagEn = "soft light", tagZh = "柔光", groupName = "光线&摄像")))
        assertEquals(1, activity.selectedTagViews.size)
        activity.contentBinding.clearAllButton.performClick()
        assertEquals(0, activity.selectedTagViews.size)
        assertTrue(!activity.contentBinding.confirmButton.isEnabled)
    }

    @Test
    fun autoGeneratePicksOneTagPerKnownGroupAndTwoCommonOnes() {
        val activity = open(arrayListOf())
        activity.contentBinding.autoGenerateButton.performClick()
        val byGroup = activity.selectedTagViews.groupBy { it.icMantra!!.groupName }.mapValues { it.value.size }
        // The map must match exactly: one tag from each of the two named groups and two from the
        // third.
        assertEquals(mapOf("光线&摄像" to 1, "绘画&风格" to 1, "常用" to 2), byGroup)
    }

    private fun cache(json: String, ageHours: Long) {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "mantra/content.json")
        file.parentFile!!.mkdirs()
        file.writeText(json)
        // The timestamp is set back by ageHours. For example, 23 gives a cache still inside one
        // day, and 25 gives one outside it.
        SharedPrefs.putValue("sp_key_mantra_json_time", System.currentTimeMillis() - ageHours * hour)
    }

    /** The server stops; the app still points at its (now closed) loopback port. */
    private fun serverDown() {
        server.stop()
        // The app is pointed at the stopped server's address, so requests fail instead of reaching
        // another server.
        System.setProperty("aigc.server.url", server.baseUrl())
    }

    @Test
    fun freshCacheIsListedWithTheServerDown() {
        cache("""[{"groupId":9,"groupName":"常用","list":[{"tagId":91,"tagEn":"cached","tagZh":"缓存"}]}]""", 23)
        serverDown()
        // A 23-hour-old cache is used without a download, so only its one tag is listed.
        assertEquals(listOf("缓存"), tags(open(arrayListOf())))
    }

    @Test
    fun cacheOlderThanADayIsDownloadedAgain() {
        cache("""[{"groupId":9,"groupName":"常用","list":[]}]""", 25)
        assertTrue(tags(open(arrayListOf())).contains("柔光"))
        // The download rewrote the timestamp to within the last hour.
        assertTrue(System.currentTimeMillis() - (SharedPrefs.getValue("sp_key_mantra_json_time", 0L) as Long) < hour)
    }

    @Test
    fun staleCacheWithTheServerDownShowsTheRetryView() {
        cache("""[{"groupId":9,"groupName":"常用","list":[]}]""", 25)
        serverDown()
        val activity = open(arrayListOf())
        // With the cache too old and the download failing, body is visible and no items are
        // loaded.
        assertEquals(View.VISIBLE, activity.binding.body.visibility)
        assertTrue(activity.groupedItems.isEmpty())
    }
}
