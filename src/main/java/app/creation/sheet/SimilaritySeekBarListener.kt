/*
 * Mirrors the first seek bar's listener for the second bar. It maps progress onto
 * paintConfig.similarity, capped at maxCreativity, and slides tvSimilarityCount along with the
 * thumb. The label is forced opaque while dragging and fades through the fragment's exitAnimator
 * on release. That animator is created by ActivityUtils2.fadeAnimator and stored the first time it
 * is missing.
 */
package app.creation.sheet

import app.util.ActivityUtils2
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SeekBarPanelBinding
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment

class SimilaritySeekBarListener(
    private val fragment: StickPaintEditFragment,
    private val binding: SeekBarPanelBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // For example, with seekBarTwo.max 100 and maxCreativity 10, progress 55 gives 55*10/100 =
        // 5, since integer division drops the remainder.
        val curProgress = (progress * fragment.maxCreativity / binding.seekBarTwo.max)
            .coerceAtMost(fragment.maxCreativity)
        fragment.paintConfig.similarity = curProgress

        binding.tvSimilarityCount.apply {
            text = curProgress.toString()
            val params = layoutParams as ConstraintLayout.LayoutParams
            // The offset is usable track width times progress/max. For example, a track of 400 px
            // after paddings and thumb, at progress 25 of 100, puts the label 100 px in.
            params.marginStart = (this@SimilaritySeekBarListener.binding.seekBarTwo.width
                    - this@SimilaritySeekBarListener.binding.seekBarTwo.paddingStart
                    - this@SimilaritySeekBarListener.binding.seekBarTwo.paddingEnd
                    - this@SimilaritySeekBarListener.binding.seekBarTwo.thumb.intrinsicWidth)
                    .times(progress)
                    .div(this@SimilaritySeekBarListener.binding.seekBarTwo.max)
            layoutParams = params
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.exitAnimator?.cancel()
        binding.tvSimilarityCount.alpha = 1f
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The fallback runs only while exitAnimator is null; after that the stored animator is
        // restarted on each release.
        fragment.exitAnimator?.start() ?: ActivityUtils2.fadeAnimator(
            binding.tvSimilarityCount, 1.0f, 0.0f, 500, 200
        ).also {
            fragment.exitAnimator = it
        }
    }
}
