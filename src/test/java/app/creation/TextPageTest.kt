/*
 * Drives the text-to-image creation page and defines two helpers that the picture page tests
 * share. openCreation routes to CreationActivity as the app's callers do, takes back the intent
 * Robolectric recorded, and builds the activity from it. generate() clears earlier started
 * intents, taps the header and returns the intent that tap started. Tests set a prompt, ratio and
 * style on CreatingFragment and then call generate() logged out, logged in but unpaid, and paid,
 * checking which screen opens each time. The PaintConfig extra on the paid intent carries what the
 * page sends.
 */
package app.creation

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import app.util.ClickThrottle
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment
import com.cydalin.process.PaintConfig
import com.cydalin.process.bean.ICMantra
import com.cydelor.moblie.cydalin.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Opens /creation/CreationActivity by its route with createType (and extras), as the app's callers do. */
fun openCreation(type: String, extras: Intent.() -> Unit = {}): CreationActivity {
    val app = RuntimeEnvironment.getApplication()
    // Under Robolectric, navigation only records the start on the application; the next line reads
    // it back from the application's shadow.
    ARouter.getInstance().build("/creation/CreationActivity").withString("createType", type).navigation(app)
    // apply(extras) lets a caller add extras to the routed intent before the activity is built.
    val intent = shadowOf(app).nextStartedActivity.apply(extras)
    // setup() runs create, start and resume, so the page fragment is attached by the time this
    // returns.
    return Robolectric.buildActivity(CreationActivity::class.java, intent).setup().get()
}

/** Taps the creation screen's header (the generate trigger) and returns the screen it opened. */
fun CreationActivity.generate(): Intent {
    // Takes and discards every intent already recorded, so the intent returned can only be the one
    // this tap started.
    while (shadowOf(this).nextStartedActivity != null) Unit
    ClickThrottle.lastClickTime = 0
    getCreationBinding().header.performClick()
    // peek leaves the intent queued, so the next line can take it.
    waitUntil { shadowOf(this).peekNextStartedActivity() != null }
    return shadowOf(this).nextStartedActivity
}

/** The creation screen with the text page; its header goes through login and the credit gate. */
@RunWith(RobolectricTestRunner::class)
class TextPageTest {
    @get:Rule
    val session = Session()

    /**
     * The cast fails the test if TextAI puts any fragment other than CreatingFragment in the
     * container.
     */
    private fun page(activity: CreationActivity) = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as CreatingFragment

    @Test
    fun promptRatioStyleAndMantraShowThenTheHeaderPassesLoginAndTheCreditGate() {
        val activity = openCreation("TextAI")
        val page = page(activity)
        assertEquals("Text to image", activity.getCreationBinding().textThree.text.toString())

        // The server's text2image styles come as a row above the import strip.
        waitUntil { page.binding.recyclerView.adapter!!.itemCount == 2 }
        // A non-empty prompt is what enables the header.
        page.promptEditText!!.setText("a red fox")
        assertTrue(activity.getCreationBinding().header.isEnabled)
        // Index 3 is 3:4, in the order that eachRatioButtonSelectsItselfOnly checks.
        page.binding.ratios[3].performClick()
        val styles = page.binding.recyclerView.findViewById<RecyclerView>(R.id.rv_style)!!
        // Position 2 of the nested style row, polled until it has been laid out.
        waitUntil { styles.findViewHolderForAdapterPosition(2) != null }
        styles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // Logged out, the tap leads to the login screen.
        assertEquals(LoginActivity::class.java.name, activity.generate().component!!.className)
        logIn("text@example.com")
        // Logged in but unpaid, the credit gate opens the subscription screen, which is marked by
        // from = CreateIcon.
        val subscribe = activity.generate()
        assertEquals("CreateIcon", subscribe.getStringExtra("from"))

        StandInServer.setPaid(true)
        val share = activity.generate()
        assertEquals("/creation/CreationActivity/CreatingFragment", share.getStringExtra("from"))
        val config = share.getParcelableExtra<PaintConfig>("process_config")!!
        assertEquals("a red fox", config.text)
        assertEquals("3:4", config.ratio)
        // Text generations carry group 1, while picture generations carry 2.
        assertEquals(1, config.groupName)
        assertTrue(config.styleShowName.isNotEmpty())
        waitUntil { activity.getCreationBinding().textOne.text.endsWith("100") }
    }

    @Test
    fun aRecreatedScreenKeepsItsPageAndGeneratesFromIt() {
        // Built directly with a createType extra instead of through the router, then recreated, so
        // the page must come back with the restored activity.
        val activity = Robolectric.buildActivity(CreationActivity::class.java, Intent().putExtra("createType", "TextAI")).setup().recreate().get()
        assertEquals("Text to image", activity.getCreationBinding().textThree.text.toString())
        page(activity).promptEditText!!.setText("a red fox")
        logIn("turned@example.com")
        StandInServer.setPaid(true)
        // The prompt set after recreation reaches the config, which shows that generate() uses the
        // restored page.
        assertEquals("a red fox", activity.generate().getParcelableExtra<PaintConfig>("process_config")!!.text)
    }

    @Test
    fun eachRatioButtonSelectsItselfOnly() {
        val page = page(openCreation("TextAI"))
        // Button index i maps to the label at position i in this list.
        listOf("1:1", "16:9", "9:16", "3:4", "4:3").forEachIndexed { i, ratio ->
            page.binding.ratios[i].performClick()
            assertEquals(ratio, page.ratio)
            // Only the tapped index is selected, so any earlier selection has been cleared.
            assertEquals(listOf(i), page.binding.ratios.indices.filter { page.binding.ratios[it].isSelected })
        }
    }

    @Test
    fun anEmptyPromptIsRefused() {
        val activity = openCreation("TextAI")
        assertFalse(activity.getCreationBinding().header.isEnabled)
        logIn("empty@example.com")
        StandInServer.setPaid(true)
        ClickThrottle.lastClickTime = 0
        // The header is tapped while logged in and paid, so the prompt check is what refuses the
        // request, not login or credits.
        activity.getCreationBinding().header.performClick()
        // Waiting on textOne gives the refused tap time to act before the test checks that no
        // screen started.
        waitUntil { activity.getCreationBinding().textOne.text.endsWith("100") }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun mantraTagsBecomeAWeightedPromptSentInEnglish() {
        val activity = openCreation("TextAI")
        val tags = arrayListOf(ICMantra(tagEn = "cat", tagZh = "猫", groupName = "a", weightingCount = 2),
            ICMantra(tagEn = "dog", tagZh = "狗", groupName = "a", weightingCount = -1), ICMantra(tagEn = "sun", tagZh = "日", groupName = "a"))
        // What CreationActivity hands on from the mantra screen (request 4097).
        page(activity).onActivityResult(4097, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("mantra_list_data", tags))
        // A weight of 2 wraps the tag in two pairs of braces, -1 wraps it in one pair of brackets,
        // and no weight leaves it bare. The field shows the tagZh text.
        assertEquals("{{猫}},[狗],日", page(activity).promptEditText!!.text.toString())

        logIn("mantra@example.com")
        StandInServer.setPaid(true)
        val config = activity.generate().getParcelableExtra<PaintConfig>("process_config")!!
        // The text sent uses tagEn with the same weighting marks, in the same order.
        assertEquals("{{cat}},[dog],sun", config.text)
        assertFalse(config.isTranslate)
    }
}
