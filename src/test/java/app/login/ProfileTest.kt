/*
 * Tests the profile screen against the server that Session starts. Before each test, an account is
 * logged in through logIn and its UserInfo is saved to UserInfoRepository. The nickname editor is
 * then opened from settingItemStart, and the test waits for its opening animation. click zeroes
 * ClickThrottle.lastClickTime first, so quick successive test clicks are not dropped.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.billing.UserInfoRepository
import app.util.ClickThrottle
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.setting.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile screen saves the nickname and the cropped avatar on the server; the nickname editor's input rules. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val session = Session()

    private lateinit var activity: UserInfoActivity

    private fun click(view: View) {
        ClickThrottle.lastClickTime = 0
        view.performClick()
    }

    @Before
    fun openEditor() {
        UserInfoRepository.instance.saveUserInfo(logIn("mine@example.com"))
        activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        click(activity.mainBinding.settingItemStart)
        waitUntil { activity.animationFinished }
    }

    @Test
    fun nicknameAndAvatarAreSavedOnTheServer() {
        // The account row shows the e-mail with part of the local name masked.
        assertEquals("mi**@example.com", activity.mainBinding.settingItemEnd.endText)
        assertTrue(activity.binding.textView2.isEnabled)
        activity.binding.editText.setText("Painter")
        click(activity.binding.textView2)
        waitUntil { activity.binding.root.visibility == View.GONE }
        assertEquals("Painter", activity.mainBinding.settingItemStart.endText)

        val cropped = File(activity.filesDir, "crop.jpeg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The crop result is passed to onActivityResult under request 10002 with the cropped
        // file's path; the test never inspects the file's content.
        shadowOf(activity).callOnActivityResult(10002, Activity.RESULT_OK, Intent().putExtra("outputPath", cropped.path))
        waitUntil { UserInfoRepository.instance.getUserInfo()?.avatar != null }

        // Reads the account back from the server with a synchronous call, so the check does not
        // rely on the local copy.
        val onServer = UserInfoRepository.instance.userService.getAccount().execute().body()!!.data
        assertEquals("Painter", onServer.nickname)
        assertEquals(onServer.avatar, UserInfoRepository.instance.getUserInfo()!!.avatar)
    }

    @Test
    fun nicknameEditorDropsEmojiAndWarnsWhenEmptyOrTooLong() {
        val edit = activity.binding.editText
        edit.setText("Ann")
        // An emoji written as a UTF-16 surrogate pair, which the field's input filter drops.
        edit.append("\ud83d\ude00")
        assertEquals("Ann", edit.text.toString())

        edit.setText("")
        assertEquals(activity.getString(R.string.empty_nickname), (ShadowToast.getLatestToast().view as TextView).text)
        // 30 characters are cut to 20, and the too-long toast appears.
        edit.setText("x".repeat(30))
        assertEquals(20, edit.text!!.length)
        assertEquals(activity.getString(R.string.much_longer_nickname), (ShadowToast.getLatestToast().view as TextView).text)
    }
}
