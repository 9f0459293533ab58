/*
 * On a click that passes ClickThrottle, records an export analytics event and launches an
 * ACTION_PICK intent for images. The picker is started from the presenter's view fragment with
 * request code 10003, so the result returns to that fragment. Click tracking at the end runs for
 * every click, whether or not it was throttled.
 */
package app.picture.fragment.listeners

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import app.util.ClickThrottle
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment
import com.cydalin.aigc.pages.creation.fragment.picture.PicturePresenter
import org.json.JSONException

class ExportClickListener(
    val fragment: PictureFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When this returns false, the click only reaches the tracking call below.
        if (ClickThrottle.tryClick()) {
            // A JSONException from analytics is printed and swallowed, so the picker still opens.
            try {
                SensorsDataAPI.sharedInstance().track("PicAIPage_pic_export")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val photoPickerIntent = Intent(Intent.ACTION_PICK, null)
            photoPickerIntent.type = "image/*"
            photoPickerIntent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            (fragment.getPresenter() as PicturePresenter).viewRef?.let {
                (it.get() as Fragment).startActivityForResult(photoPickerIntent, 10003)
            }
        }

        // Runs outside the throttle check, so throttled taps are also reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
