/*
 * Runs when the main message queue goes idle. It caps PreviewActivity's ratio image at the screen
 * height minus the 180dp dimension, then loads the image URL. Returning false means it runs only
 * once.
 */
package app.ui.preview

import android.os.MessageQueue
import lib.common.base.util.DensityUtils
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.preview.PreviewActivity

class PreviewIdleHandler(private val activity: PreviewActivity) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        activity.binding.ratioImage.setMaxHeightForRatio(
            (DensityUtils.getScreenHeight(activity) - activity.resources.getDimension(
                R.dimen.common_dp_180
            )).toInt()
        )
        activity.binding.ratioImage.setUrl(activity.imageUrl)
        return false
    }
}
