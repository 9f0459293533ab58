/*
 * Tests the Mine tab of the new home: the signed-in user's works, batch edit, code redemption and
 * what logging out does to the tab. A work is made by writing a one-byte image into a folder and
 * inserting a WorkResource row. openMine stores the user info, starts home and switches to the
 * Mine tab. Item 0 of the tab's adapter is its header, so n works give n + 1 items and the first
 * work sits at position 1. Results are read from started intents, the latest toast and dialog, and
 * the dao.
 */
package app.home

import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.billing.BillingManager
import app.billing.UserInfoRepository
import app.home.mine.listeners.MinePage
import app.home.mine.listeners.RedeemDialog
import app.login.Session
import app.login.logIn
import app.login.waitUntil
import com.cydalin.aigc.R
import com.cydalin.aigc.data.AppDatabase
import com.cydalin.aigc.data.WorkResource
import com.cydalin.aigc.pages.home2.HomeActivity
import com.cydalin.aigc.pages.home2.ResPreviewActivity
import com.cydalin.aigc.pages.setting.SafeAndAccountActivity
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydalin.aigc.pages.home2.fragment.UserFragment
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File

/** The Mine tab lists the signed-in user's works, edits them in batch, redeems a code. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule
    val session = Session()

    /**
     * These are getters, so each use reads the current application and the current database
     * instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance(app).workResourceDao()

    @Before
    fun freshStatics() = freshHomeStatics()

    /** A stored work as the result screen leaves it: a folder with its image, and its row. */
    private fun work(userId: Long, dir: File) = WorkResource().apply {
        dir.mkdirs()
        this.userId = userId
        rootPath = dir.path
        // One byte is written so that the image file exists on disk.
        imagePath = File(dir, "AIGC_1.jpg").apply { writeBytes(byteArrayOf(1)) }.path
        ratio = 1f
        insert(app)
    }

    /** Signed in as user (its info stored as the login screen stores it), on the Mine tab. */
    private fun openMine(user: UserInfo): Pair<HomeActivity, UserFragment> {
        // The user info is stored before home starts, so the tab reads this user when it first
        // shows.
        UserInfoRepository.instance.saveUserInfo(user)
        val home = startHome()
        click(home.mBinding.mineButton)
        return home to home.userFragment as UserFragment
    }

    /**
     * Returns null when no toast was shown or when the toast has no R.id.toast_txt view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text?.toString()

    private fun card(mine: UserFragment, position: Int): MinePage.ThreeImageHolder {
        // The holder exists only after the recycler has laid out that position.
        waitUntil { mine.binding!!.recycler.findViewHolderForAdapterPosition(position) != null }
        return mine.binding!!.recycler.findViewHolderForAdapterPosition(position) as MinePage.ThreeImageHolder
    }

    @Test
    fun theSignedInUsersWorksAreListedAndATapOpensOne() {
        logIn("other@example.com")
        // This work belongs to another user and must not be listed.
        work(WSLoginCenterRequestManager.instance.userId!!, File(app.filesDir, "stick_figure/9"))
        val me = logIn("mine@example.com")
        val uid = WSLoginCenterRequestManager.instance.userId!!
        work(uid, File(app.filesDir, "stick_figure/1"))
        // a work left under the cache folder is moved to the files folder
        work(uid, File(app.cacheDir, "stick_figure/2"))
        val (home, mine) = openMine(me)

        // Three items: the header plus this user's two works; the other user's work is left out.
        waitUntil { mine.adapter.items.size == 3 }
        assertTrue(File(app.filesDir, "stick_figure/2/AIGC_1.jpg").exists())
        waitUntil { mine.adapter.headerHolder != null }
        // The header name is "user" followed by the numeric user id.
        assertEquals("user$uid", mine.adapter.headerHolder!!.binding.nameText.text.toString())

        click(card(mine, 1).binding.imageOne)
        val open = nextStarted(home)
        assertEquals("/home2/fragment/UserFragment", open.getStringExtra("from"))
        // The opened screen gets the same work that sits at position 1.
        assertEquals(mine.adapter.items[1].workResource.id, (open.getSerializableExtra("picture_info") as WorkResource).id)
    }

    @Test
    fun editModeSelectsDeletesOneWorkAndDownloadsTheOther() {
        val me = logIn("batch@example.com")
        val uid = WSLoginCenterRequestManager.instance.userId!!
        val first = File(app.filesDir, "stick_figure/1")
        work(uid, first)
        work(uid, File(app.filesDir, "stick_figure/2"))
        val (home, mine) = openMine(me)
        val bar = mine.binding!!
        waitUntil { mine.adapter.items.size == 3 }

        click(bar.manageButton)
        // Edit mode shows the edit bar and hides the bottom navigation.
        assertTrue(mine.adapter.isEditMode && bar.editBar.visibility == View.VISIBLE && home.mBinding.navBar.visibility == View.GONE)
        // back leaves edit mode first
        home.onBackPressed()
        assertFalse(mine.adapter.isEditMode || home.isFinishing)
        assertEquals(View.VISIBLE, home.mBinding.navBar.visibility)

        click(bar.manageButton)
        // With nothing selected, delete only shows a toast.
        click(bar.deleteButton)
        assertEquals(app.getString(R.string.str_choose_item_first), toast())
        click(bar.selectAllButton)
        assertEquals(2, mine.adapter.selectedItems.size)
        // Select all toggles, so a second tap clears the selection.
        click(bar.selectAllButton)
        assertTrue(mine.adapter.selectedItems.isEmpty())

        click(card(mine, 1).binding.imageOne)
        // In edit mode a tap on a card selects it instead of opening it.
        assertEquals(listOf(mine.adapter.items[1]), mine.adapter.selectedItems)
        click(bar.deleteButton)
        // Delete asks for confirmation in a dialog, and the confirm button goes ahead.
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm)!!)
        waitUntil { toast() == app.getString(R.string.wst_156) }
        // One row is left in the database, and the list holds the header plus one work.
        assertEquals(1, dao.getResourceByUser(uid).size)
        assertEquals(2, mine.adapter.items.size)
        assertFalse(first.exists())

        click(card(mine, 1).binding.imageOne)
        click(bar.downloadButton)
        waitUntil {
            // Robolectric's content resolver records the insert; the download writes into the
            // MediaStore images collection under DCIM/AIGC.
            shadowOf(app.contentResolver).insertStatements.any {
                it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && it.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) == "DCIM/AIGC"
            }
        }
    }

    @Test
    fun aRedeemCodeIsSentAndRefusedWithTheServersMessage() {
        val (_, mine) = openMine(logIn("redeem@example.com"))
        // The redeem button appears once the header has been bound for the signed-in user.
        waitUntil { mine.adapter.headerHolder?.binding?.redeemButton?.visibility == View.VISIBLE }
        click(mine.adapter.headerHolder!!.binding.redeemButton)
        val dialog = ShadowDialog.getLatestDialog() as RedeemDialog
        val submit = dialog.findViewById<TextView>(R.id.tv_positive)!!
        // Submit stays disabled while the code field is empty.
        assertFalse(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.ed_verify_code)!!.setText("ABC123")
        assertTrue(submit.isEnabled)

        click(submit)
        // The refusal puts the server's message, which names the code, in the dialog title.
        waitUntil { dialog.findViewById<TextView>(R.id.tv_edit_title)!!.text.toString() == "The code ABC123 cannot be redeemed" }
    }

    @Test
    fun aPictureMadeFromTheFeedIsListedOnReturnAndLogOutEmptiesMine() {
        // Paid before the home screen starts, so no unpaid billing answer still on its way can
        // replace the balance after the paid one.
        StandInServer.setPaid(true)
        val (home, mine) = openMine(logIn("maker@example.com"))
        // The user starts with no works, so only the header and the empty state show.
        waitUntil { mine.adapter.isEmptyState && mine.adapter.headerHolder != null }
        BillingManager.syncBillingInfo()
        waitUntil { (BillingManager.balance.value ?: 0.0) > 0 }

        // Switches back to the home tab to reach the feed.
        click(home.mBinding.createButton)
        val recycler = home.homeFragment!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        waitUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the first template in the feed.
        click(recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        val preview = Robolectric.buildActivity(ResPreviewActivity::class.java, nextStarted(home)).setup().get()
        // Paid now, the one-tap button opens the share screen instead of a toast.
        click(preview.mBinding.titleText)
        // Setting up the share screen from that intent produces the picture that Mine lists next.
        Robolectric.buildActivity(ShareActivity::class.java, nextStarted(preview)).setup()
        click(home.mBinding.mineButton)
        // Two items: the header plus the new work.
        waitUntil { mine.adapter.items.size == 2 && !mine.adapter.isEmptyState }

        val safe = Robolectric.buildActivity(SafeAndAccountActivity::class.java).setup().get()
        // itemTwo opens a dialog, and its positive button confirms the logout.
        click(safe.binding.itemTwo)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_positive)!!.performClick()
        // After logout, Mine shows the empty state and the guest name in its header.
        waitUntil { mine.adapter.isEmptyState && mine.adapter.headerHolder!!.binding.nameText.text.toString() == app.getString(R.string.aigc_guest_name) }
    }
}
