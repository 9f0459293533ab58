package app.login

import android.os.Looper
import com.cydelor.moblie.cydalin.login.utils.SPUtils
import com.cydelor.storagesdk.StorageSdkInitializer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/**
 * As testutil.FreshStorage (storage pointed at this test's folder), with the user centre's cached
 * store dropped so no session leaks between tests, and the stand-in server started.
 */
class Session : ExternalResource() {
    override fun before() {
        val initializer = StorageSdkInitializer.getInstance()
        StorageSdkInitializer::class.java.getDeclaredField("rootDir").apply { isAccessible = true }.set(initializer, null)
        initializer.initialize(RuntimeEnvironment.getApplication())
        SPUtils::class.java.getDeclaredField("store").apply { isAccessible = true }.set(SPUtils, null)
        StandInServer.start()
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
