package testutil

import com.cydelor.storagesdk.StorageSdkInitializer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric gives every test a new application and files folder but keeps static state, so the
 * storage SDK (initialised once per process) is pointed at this test's folder again.
 */
class FreshStorage : ExternalResource() {
    override fun before() {
        val initializer = StorageSdkInitializer.getInstance()
        StorageSdkInitializer::class.java.getDeclaredField("rootDir").apply { isAccessible = true }.set(initializer, null)
        initializer.initialize(RuntimeEnvironment.getApplication())
    }
}
