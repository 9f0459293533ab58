/*
 * Turns seek bar two's progress into a creativity value between zero and the fragment's
 * maxCreativity, stores it in the fragment, and moves tvSimilarityCount to sit over the thumb. A
 * drag cancels the fragment's hideAnimator and makes the label opaque. Release fades the label out
 * again through that shared animator and reports the release to analytics.
 */
package app.picture.fragment.listeners

import app.util.ActivityUtils2
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SeekBarPanelBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment

class SimilarityListener(
    val fragment: PictureFragment,
    val binding: SeekBarPanelBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The progress fraction is scaled by maxCreativity and capped there. For example, progress
        // 25 of max 100 with maxCreativity 8 gives 2.0.
        var creativityValue = (
            progress.toFloat() * fragment.maxCreativity / binding.seekBarTwo.max
        ).coerceAtMost(fragment.maxCreativity.toFloat())
        fragment.creativity = creativityValue
        binding.tvSimilarityCount.text = creativityValue.toString()
        (binding.tvSimilarityCount.layoutParams as ConstraintLayout.LayoutParams).let {
            // The margin is the track width minus both paddings and the thumb width, scaled by
            // progress over max in integer math. For example, 520 usable px at progress 25 of 100
            // gives 130.
            it.marginStart =
                (binding.seekBarTwo.width - binding.seekBarTwo.paddingStart - binding.seekBarTwo.paddingEnd - binding.seekBarTwo.thumb.intrinsicWidth) * progress / binding.seekBarTwo.max
            binding.tvSimilarityCount.layoutParams = it
        }
    }

    /**
     * Cancelling keeps a pending fade from hiding the label during the new drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.hideAnimator?.cancel()
        binding.tvSimilarityCount.alpha = 1f
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The first release creates and starts the animator; later releases restart it.
        fragment.hideAnimator?.start() ?: run {
            fragment.hideAnimator = ActivityUtils2.fadeAnimator(binding
                    .tvSimilarityCount, 1f, 0f, 500, 200)
        }
        // Reports the release as a click on the seek bar.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
