package app.share

import android.app.Activity
import app.login.Session
import app.login.waitUntil
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.data.AppDatabase
import com.cydalin.aigc.pages.share.ShareActivity
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.SimpleWSLoginCenterCallback
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydalin.process.PaintConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/** Registers and signs in through the stand-in user centre, as the login screen does. */
fun logIn(account: String): UserInfo {
    val rm = WSLoginCenterRequestManager.instance
    var user: UserInfo? = null
    fun step(next: (UserInfo) -> Unit) = object : SimpleWSLoginCenterCallback<UserInfo>() {
        override fun onSuccess(response: UserInfo) = next(response)
        override fun onFail(error_code: Int, message: String?, exception: Throwable?) = throw AssertionError("$error_code $message")
    }
    rm.requestNoStateToken(step { rm.registerAccount(account, "secret1", step { rm.login(account, "secret1", step { user = it }) }) })
    waitUntil { user != null }
    return user!!
}

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @get:Rule
    val session = Session()

    private fun open(from: String, config: PaintConfig): ShareActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/share/ShareActivity").withString("from", from)
            .withParcelable("process_config", config).navigation(host)
        return Robolectric.buildActivity(ShareActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun textConfigRunsTheTaskAndKeepsTheResult() {
        logIn("gen@example.com")
        StandInServer.setPaid(true)
        val config = PaintConfig("a red fox", ratio = "1:1", themeShowName = "", styleShowName = "", groupName = 1)
        val activity = open("/creation/CreationActivity/CreatingFragment", config)
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).workResourceDao()
        waitUntil { dao.getResourceByUser(WSLoginCenterRequestManager.instance.userId!!).isNotEmpty() }
        val work = dao.getResourceByUser(WSLoginCenterRequestManager.instance.userId!!).single()
        assertEquals(activity.cachePath, work.imagePath)
        assertTrue(File(work.imagePath).exists())
    }
}
