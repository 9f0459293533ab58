/*
 * Maps the first seek bar onto the paint config's cfgSimilarity and shows the value in a label
 * that follows the thumb. While the user drags, the fragment's enterAnimator is cancelled and the
 * label is kept fully opaque. On release the stored animator is started. On the first release
 * there is none yet, so one is built with ActivityUtils2.fadeAnimator and stored for later
 * releases.
 */
package app.creation.sheet

import app.util.ActivityUtils2
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SeekBarPanelBinding
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment
import app.log.Logger

class SimilarityConfigSeekBarListener(
    private val fragment: StickPaintEditFragment,
    private val binding: SeekBarPanelBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger.d("StickPaintEditFragment", "onProgressChanged fromUser:$fromUser")
        // Integer scaling from 0..max to 0..maxTextStrength. For example, with max 100,
        // maxTextStrength 20 and progress 37, the result is 37*20/100 = 7. The cap keeps the
        // result at maxTextStrength or below.
        val curProgress = (progress * fragment.maxTextStrength / binding.seekBarOne.max)
            .coerceAtMost(fragment.maxTextStrength)
        fragment.paintConfig.cfgSimilarity = curProgress

        binding.tvCfgSimilarityCount.apply {
            text = curProgress.toString()
            val params = layoutParams as ConstraintLayout.LayoutParams
            // The margin is the usable track (width minus both paddings and the thumb width) times
            // progress/max. For example, width 600, paddings 20 each and thumb 40 give 520, so
            // progress 50 of 100 puts the label 260 px from the start.
            params.marginStart = (this@SimilarityConfigSeekBarListener.binding.seekBarOne.width
                    - this@SimilarityConfigSeekBarListener.binding.seekBarOne.paddingStart
                    - this@SimilarityConfigSeekBarListener.binding.seekBarOne.paddingEnd
                    - this@SimilarityConfigSeekBarListener.binding.seekBarOne.thumb.intrinsicWidth
                    ) * progress / this@SimilarityConfigSeekBarListener.binding.seekBarOne.max
            // Assigning layoutParams back requests a new layout, so the changed margin is applied.
            layoutParams = params
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.enterAnimator?.cancel()
        binding.tvCfgSimilarityCount.alpha = 1f
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // start() returns Unit when an animator exists, so the elvis branch runs only while
        // enterAnimator is still null.
        fragment.enterAnimator?.start() ?: ActivityUtils2.fadeAnimator(
            binding.tvCfgSimilarityCount, 1.0f, 0.0f, 500, 200
        ).also {
            fragment.enterAnimator = it
        }
    }
}
