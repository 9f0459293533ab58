/*
 * Resizes the preview card in a ResPreviewActivity to match the paint's ratio string. It changes
 * one side and keeps the other, using the card's measured size, so it only gives a real result
 * once the card has been laid out.
 */
package app.home.callback

import androidx.constraintlayout.widget.ConstraintLayout
import com.cydalin.aigc.pages.home2.ResPreviewActivity
import com.cydalin.process.bean.ICPaint

class AdjustRatioRunnable(
    private val data: ICPaint,
    private val activity: ResPreviewActivity
) : Runnable {
    override fun run() {
        when (data.ratio) {
            "9:16" -> {
                val params = activity.mBinding.card.layoutParams as ConstraintLayout.LayoutParams
                // Keeps the height and derives the width. For example, a card 1600 px high gets
                // 1600*9/16 = 900 px wide.
                params.width = activity.mBinding.card.height * 9 / 16
                activity.mBinding.card.layoutParams = params
            }

            "16:9" -> {
                val params = activity.mBinding.card.layoutParams as ConstraintLayout.LayoutParams
                // Keeps the width and derives the height. For example, 1080*9/16 = 607.5, which
                // integer division truncates to 607 px.
                params.height = activity.mBinding.card.width * 9 / 16
                activity.mBinding.card.layoutParams = params
            }

            "1:1" -> {
                val params = activity.mBinding.card.layoutParams as ConstraintLayout.LayoutParams
                params.height = activity.mBinding.card.width
                activity.mBinding.card.layoutParams = params
            }

            else -> {
                // Any other ratio string, including an unexpected format, falls back to a square,
                // the same as 1:1.
                val params = activity.mBinding.card.layoutParams as ConstraintLayout.LayoutParams
                params.height = activity.mBinding.card.width
                activity.mBinding.card.layoutParams = params
            }
        }
    }
}
