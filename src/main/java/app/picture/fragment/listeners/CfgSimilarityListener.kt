/*
 * Turns seek bar one's progress into a strength value between zero and the fragment's maxStrength,
 * stores it in the fragment's textStrength, and shows it in a label that follows the thumb. While
 * a drag is in progress the label is fully opaque and any running showAnimator is cancelled. On
 * release, the fragment's shared fade animator is started again.
 */
package app.picture.fragment.listeners

import app.util.ActivityUtils2
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SeekBarPanelBinding
import app.log.Logger
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment

class CfgSimilarityListener(
    val fragment: PictureFragment,
    val binding: SeekBarPanelBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger.d("StickPaintEditFragment", "onProgressChanged fromUser:$fromUser")
        // The result is the progress fraction times maxStrength, capped at maxStrength. For
        // example, progress 50 of max 100 with maxStrength 10 gives 5.0.
        var conceptStrength = (
            progress.toFloat() * fragment.maxStrength / binding.seekBarOne.max
        ).coerceAtMost(fragment.maxStrength.toFloat())
        fragment.textStrength = conceptStrength
        binding.tvCfgSimilarityCount.text = conceptStrength.toString()
        (binding.tvCfgSimilarityCount.layoutParams as ConstraintLayout.LayoutParams).let {
            // Sets the label offset to the usable track width times progress over max, with the
            // multiply done before the integer divide. For example, width 600, paddings 20 and 20
            // and a 40 px thumb leave 520, so progress 50 of 100 gives 260.
            it.marginStart =
                (binding.seekBarOne.width - binding.seekBarOne.paddingStart - binding.seekBarOne.paddingEnd - binding.seekBarOne.thumb.intrinsicWidth) * progress / binding.seekBarOne.max
            binding.tvCfgSimilarityCount.layoutParams = it
        }
    }

    /**
     * Stops a fade left over from the previous release so the label stays visible while dragging.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.showAnimator?.cancel()
        binding.tvCfgSimilarityCount.alpha = 1f
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // start() returns Unit, so the run block only executes while showAnimator is still null.
        fragment.showAnimator?.start() ?: run {
            fragment.showAnimator =
                ActivityUtils2.fadeAnimator(binding.tvCfgSimilarityCount, 1f, 0f, 500, 200)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
