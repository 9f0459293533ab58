package app.mantra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.SharedPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.UtilsFileProvider
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity
import com.cydalin.aigc.pages.stickfigure.paintjbh.ToolFactory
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

/** Job 13: the mantra generator loads the catalogue, selects and weights tags and returns them. */
@RunWith(RobolectricTestRunner::class)
class MantraGeneratorTest {
    @get:Rule
    val storage = FreshStorage()

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // As on a device, the manifest's provider sets up blankj's utils (Robolectric creates none).
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        server = StandInServer.start()
    }

    @After
    fun restartServer() {
        StandInServer.start()
    }

    private val hour = 60 * 60 * 1000L

    /** Opens the page with the intent the text page sends (route, from_page, mantra_list_data, 4097). */
    private fun open(previous: ArrayList<ICMantra>): MantraGeneratorActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/mantra/MantraGeneratorActivity").withString("from_page", "text")
            .withParcelableArrayList("mantra_list_data", previous).navigation(host, 4097)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(4097, started.requestCode)
        val activity = Robolectric.buildActivity(MantraGeneratorActivity::class.java, started.intent).setup().get()
        assertEquals("text", activity.fromPage)
        var waited = 0
        while (activity.binding.include.root.visibility == View.VISIBLE && waited++ < 200) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return activity
    }

    private fun tags(activity: MantraGeneratorActivity) = activity.groupedItems.mapNotNull { it.info?.t?.tagZh }

    private fun selected(activity: MantraGeneratorActivity) = activity.selectedTagViews.map { it.icMantra!!.tagZh }

    /** The grid cell of a tag, scrolled into view. */
    private fun cell(activity: MantraGeneratorActivity, tag: String): View {
        val position = activity.groupedItems.indexOfFirst { it.info?.t?.tagZh == tag }
        val list = activity.contentBinding.linkageRecycler.secondaryRecyclerView
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun selectedWeightedTagsGoBackToTheCallerAsAWeightedPrompt() {
        val previous = ICMantra(tagId = 21, tagEn = "watercolour", tagZh = "水彩", groupName = "绘画&风格", isSelect = true, weightingCount = -1)
        val activity = open(arrayListOf(previous))
        assertTrue(tags(activity).containsAll(listOf("柔光", "水彩", "杰作", "雪景")))
        assertTrue(File(activity.filesDir, "mantra/content.json").isFile)
        assertEquals(listOf("水彩"), selected(activity))

        cell(activity, "柔光").findViewById<View>(R.id.cl_content)!!.performClick()
        cell(activity, "柔光").findViewById<View>(R.id.iv_blue_plus)!!.performClick()
        cell(activity, "柔光").findViewById<View>(R.id.iv_blue_plus)!!.performClick()
        assertEquals(listOf("水彩", "柔光"), selected(activity))
        assertEquals("{{柔光}}", activity.selectedTagViews[1].findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("2 tags selected", activity.contentBinding.selectionHint.text.toString())

        activity.contentBinding.confirmButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent.getParcelableArrayListExtra<ICMantra>("mantra_list_data")!!
        // As the callers build the prompt from the returned list.
        val prompt = result.joinToString(",") { ToolFactory.getMantraWeightPrompt(it, it, it.tagEn!!) }
        assertEquals("[watercolour],{{soft light}}", prompt)
    }

    @Test
    fun clearAllEmptiesTheSelection() {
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
        assertEquals(mapOf("光线&摄像" to 1, "绘画&风格" to 1, "常用" to 2), byGroup)
    }

    private fun cache(json: String, ageHours: Long) {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "mantra/content.json")
        file.parentFile!!.mkdirs()
        file.writeText(json)
        SharedPrefs.putValue("sp_key_mantra_json_time", System.currentTimeMillis() - ageHours * hour)
    }

    /** The server stops; the app still points at its (now closed) loopback port. */
    private fun serverDown() {
        server.stop()
        System.setProperty("aigc.server.url", server.baseUrl())
    }

    @Test
    fun freshCacheIsListedWithTheServerDown() {
        cache("""[{"groupId":9,"groupName":"常用","list":[{"tagId":91,"tagEn":"cached","tagZh":"缓存"}]}]""", 23)
        serverDown()
        assertEquals(listOf("缓存"), tags(open(arrayListOf())))
    }

    @Test
    fun cacheOlderThanADayIsDownloadedAgain() {
        cache("""[{"groupId":9,"groupName":"常用","list":[]}]""", 25)
        assertTrue(tags(open(arrayListOf())).contains("柔光"))
        assertTrue(System.currentTimeMillis() - (SharedPrefs.getValue("sp_key_mantra_json_time", 0L) as Long) < hour)
    }

    @Test
    fun staleCacheWithTheServerDownShowsTheRetryView() {
        cache("""[{"groupId":9,"groupName":"常用","list":[]}]""", 25)
        serverDown()
        val activity = open(arrayListOf())
        assertEquals(View.VISIBLE, activity.binding.body.visibility)
        assertTrue(activity.groupedItems.isEmpty())
    }
}
