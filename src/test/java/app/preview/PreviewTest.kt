/*
 * Robolectric tests for three screens: the image preview opened through its ARouter route, the
 * popup of settings rows, and the network video view. Each test starts from a plain host Activity
 * and lets the code under test start other screens from it. It then reads the recorded intents
 * through Robolectric shadows instead of running the target screens. The preview test registers
 * MediaStub under the media store authority, so a save ends up in a cache file the test can
 * compare byte for byte. The player test feeds one view three sources in turn and counts its ready
 * callbacks.
 */
package app.preview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.home.click
import app.home.nextStarted
import app.login.Session
import app.login.waitUntil
import app.player.network.PlaybackReadyListener
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.preview.PreviewActivity
import com.cydalin.aigc.pages.setting.SettingDialog
import com.cydelor.moblie.cydalin.login.LoginActivity
import com.cydelor.video.networkplayer.NetworkVideoView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import app.share.MediaStub
import java.io.File

/** The work preview, the "more" popup and the network video player. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    @get:Rule
    val session = Session()

    /**
     * Built on first use and reused within a test; JUnit makes a new PreviewTest instance for each
     * test, so no host carries over between tests.
     */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun previewSavesToDcimExportAndShares() {
        // 5000 bytes counting up and wrapping through the byte range, so a truncated or reordered
        // copy fails the byte comparison below.
        val image = File(host.cacheDir, "work.png").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        // Navigating the route from host records the intent with imgUrl as an extra; the next line
        // builds PreviewActivity from that intent, so the screen reads its extras as it would in
        // the app.
        ARouter.getInstance().build("/preview/PreviewActivity").withString("imgUrl", image.path).navigation(host)
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A positive maxHeight shows that setup gave the image view a height bound.
        assertTrue(preview.binding.ratioImage.maxHeight > 0)
        // Registered before the first click so the save goes to this MediaStub instance, whose
        // rows and values are read below.
        val store = Robolectric.setupContentProvider(MediaStub::class.java, MediaStore.AUTHORITY)

        click(preview.binding.descText)
        // values holds only the most recent insert's ContentValues, so this checks the save just
        // made.
        assertEquals("DCIM/Export", store.values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // single() also fails if the save inserted more than one row.
        assertArrayEquals(image.readBytes(), store.rows.single().readBytes())

        click(preview.binding.titleText)
        // The click starts a chooser, and the ACTION_SEND intent sits inside it as EXTRA_INTENT.
        val send = nextStarted(preview).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // A content scheme means the image is shared through a provider URI and not as a file
        // path.
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun morePopupRowsAct() {
        // The popup is built on host, so intents its rows start are recorded on host.
        val popup = SettingDialog(host)
        popup.show()
        // Clicks a row and returns the next intent recorded on host, so each call consumes one
        // intent in click order.
        fun row(id: Int): Intent = click(popup.findViewById<View>(id)!!).let { nextStarted(host) }
        assertEquals("https://www.vendor.example/privacy.html", row(R.id.privacy).dataString)
        assertEquals("https://www.vendor.example/company/end-user-license-agreement.html", row(R.id.eula).dataString)
        // The mail row wraps its mailto intent in a chooser, hence reading EXTRA_INTENT.
        assertEquals("mailto:support@vendor.example", row(R.id.mail).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        // No logIn call comes before this, and the vip row starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, row(R.id.vip).component!!.className)
        click(popup.findViewById<View>(R.id.delete)!!)
        // isShow is the popup's own flag and must be false after the delete click.
        assertFalse(popup.isShow)
    }

    @Test
    fun playerReportsReadyForLocalMedia() {
        val view = NetworkVideoView(host)
        // Updated only by the listener; the waits below expect ready to be exactly 1 and then
        // exactly 2, because the counter is never reset between sources.
        var ready = 0
        var error: ExoPlaybackException? = null
        view.setEventListener(object : PlaybackReadyListener {
            override fun onPlaybackReady() { ready++ }
            override fun onPlayerError(e: ExoPlaybackException) { error = e }
        })
        // The file is never created, so only onPlayerError may fire and ready stays 0.
        view.setDataSource(File(host.cacheDir, "missing.mp4").toURI().toString())
        waitUntil { error != null }
        assertEquals(0, ready)

        // 64 zero bytes written to a real file; the test expects this source to reach the ready
        // state.
        val clip = File(host.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        view.setDataSource(clip.toURI().toString())
        waitUntil { ready == 1 }
        // Checks the player's own state as well as the callback.
        assertEquals(Player.STATE_READY, view.networkPlayer.player.playbackState)

        // an http URL goes through the cache proxy (nothing cached: the URL itself), here on loopback
        view.setDataSource(System.getProperty(StandInServer.PROPERTY) + "/img/thumb/clip")
        // A third ready callback, raising ready to 2, shows the http source also became playable.
        waitUntil { ready == 2 }
    }
}
