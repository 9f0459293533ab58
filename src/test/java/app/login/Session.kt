package app.login

import android.os.Looper
import app.billing.ServerUrl
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.SimpleWSLoginCenterCallback
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydelor.moblie.cydalin.login.utils.SPUtils
import com.cydelor.storagesdk.StorageSdkInitializer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/**
 * As testutil.FreshStorage (storage pointed at this test's folder), with the user centre's cached
 * store dropped so no session leaks between tests, Retrofit answering on the main looper and the
 * stand-in server started; ARouter's context is this test's Application.
 */
class Session : ExternalResource() {
    override fun before() {
        // Retrofit picks its platform once, by java.vm.name: as on a device, its callbacks then run on the main looper
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, Retrofit::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        val initializer = StorageSdkInitializer.getInstance()
        StorageSdkInitializer::class.java.getDeclaredField("rootDir").apply { isAccessible = true }.set(initializer, null)
        initializer.initialize(RuntimeEnvironment.getApplication())
        SPUtils::class.java.getDeclaredField("store").apply { isAccessible = true }.set(SPUtils, null)
        StandInServer.start()
        // ARouter keeps the Application of the first test in this JVM; navigations without a context go through it
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        // a test that ran earlier in this JVM may have built the user centre's client before the server was up
        val rm = WSLoginCenterRequestManager.instance
        val url = ServerUrl.of("https://api.usercenter.example")
        val baseUrl = WSLoginCenterRequestManager::class.java.getDeclaredField("BASE_URL").apply { isAccessible = true }
        if (baseUrl.get(rm) != url) {
            baseUrl.set(rm, url)
            WSLoginCenterRequestManager::class.java.getDeclaredMethod("buildRetrofitClient").apply { isAccessible = true }.invoke(rm)
        }
    }

    /** Posts still queued (e.g. a LiveData postValue) run now; the next test starts with a cleared looper. */
    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Runs the main looper (and its clock, for animations) until cond holds, for up to 10 s. */
fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    assertTrue(cond())
}

/** Registers account (password "secret1"; already registered is fine) and logs it in through the user centre's request manager, as LoginActivity does. */
fun logIn(account: String): UserInfo {
    val rm = WSLoginCenterRequestManager.instance
    var user: UserInfo? = null
    fun step(alsoOnCode: Int = 0, next: (UserInfo?) -> Unit) = object : SimpleWSLoginCenterCallback<UserInfo>() {
        override fun onSuccess(response: UserInfo) = next(response)
        override fun onFail(error_code: Int, message: String?, exception: Throwable?) =
            if (error_code == alsoOnCode) next(null) else throw AssertionError("$error_code $message")
    }
    rm.requestNoStateToken(step { rm.registerAccount(account, "secret1", step(210001) { rm.login(account, "secret1", step { user = it }) }) })
    waitUntil { user != null }
    return user!!
}
