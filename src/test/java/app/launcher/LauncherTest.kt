/*
 * Checks the splash screen's consent flow. On first launch, LauncherActivity shows
 * PrivacyPolicyDialog. Accepting stores consent, starts SensorsData analytics and opens
 * HomeActivity; cancelling finishes with nothing started. FreshStorage clears the stored consent
 * flag before each test, so every test begins as a first launch.
 */
package app.launcher

import android.app.Dialog
import android.content.ComponentName
import app.policy.PrivacyPolicyDialog
import app.util.SharedPrefs
import com.cydalin.aigc.pages.launcher.LauncherActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.FreshStorage

/** The splash asks for consent once, stores it, starts analytics and goes home. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @get:Rule
    val storage = FreshStorage()

    private fun consentDialog(): PrivacyPolicyDialog {
        // getLatestDialog returns the last dialog shown in this test; it must be the consent
        // dialog and still showing.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyPolicyDialog && dialog.isShowing)
        return dialog as PrivacyPolicyDialog
    }

    @Test
    fun firstLaunchAsksConsentThenSecondLaunchGoesStraightHome() {
        val first = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // textView2 is the accept button.
        consentDialog().binding.textView2.performClick()

        assertEquals(true, SharedPrefs.getValue("sp_key_privacy_policy", false))
        assertTrue(SensorsDataAPI.sharedInstance().isStarted)
        assertTrue(first.isFinishing)
        val home = shadowOf(first).nextStartedActivity
        assertEquals(ComponentName(first, "com.cydalin.aigc.pages.home2.HomeActivity"), home.component)

        // reset forgets the first launch's dialog, so the null check below proves the second
        // launch showed none.
        ShadowDialog.reset()
        val second = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(second.isFinishing)
        assertEquals(home.component, shadowOf(second).nextStartedActivity.component)
    }

    @Test
    fun cancelClosesTheAppWithoutConsent() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // textView is the cancel button: no consent is stored and no activity is started.
        consentDialog().binding.textView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(false, SharedPrefs.getValue("sp_key_privacy_policy", false))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
