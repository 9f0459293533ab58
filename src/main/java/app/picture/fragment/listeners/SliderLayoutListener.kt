/*
 * Acts as a one-shot layout listener that restores both seek bars once the view has a real size,
 * because label placement depends on the bars' measured widths. It sets each bar's progress from
 * the given values, writes the paint's creativity and textStrength into the two labels, hides the
 * labels with alpha 0, and places each label over its thumb using the same margin formula as the
 * drag listeners.
 */
package app.picture.fragment.listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SeekBarPanelBinding
import com.cydalin.process.bean.ICPaint

class SliderLayoutListener(
    val binding: SeekBarPanelBinding,
    val creativityProgress: Int,
    val textStrengthProgress: Int,
    val paint: ICPaint
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removes itself first, so later layout passes, including ones caused by the layoutParams
        // changes below, do not run this again.
        view.removeOnLayoutChangeListener(this)
        // Setting progress in code can notify attached change listeners. The label texts are
        // written after this, so the paint's values are what remain shown.
        binding.seekBarTwo.progress = creativityProgress
        binding.seekBarOne.progress = textStrengthProgress
        binding.tvSimilarityCount.text = paint.creativity.toString()
        // The label stays invisible until a drag sets its alpha back to 1.
        binding.tvSimilarityCount.alpha = 0f
        (binding.tvSimilarityCount.layoutParams as ConstraintLayout.LayoutParams).let {
            // Uses the creativityProgress passed in, not the bar's current value. For example, 520
            // usable px at 40 of 100 gives 208.
            it.marginStart =
                (binding.seekBarTwo.width - binding.seekBarTwo.paddingStart - binding.seekBarTwo.paddingEnd - binding.seekBarTwo.thumb.intrinsicWidth) * creativityProgress / binding.seekBarTwo.max
            binding.tvSimilarityCount.layoutParams = it
        }
        // Text comes from the paint directly rather than from the scaled progress.
        binding.tvCfgSimilarityCount.text = paint.textStrength.toString()
        binding.tvCfgSimilarityCount.alpha = 0f
        (binding.tvCfgSimilarityCount.layoutParams as ConstraintLayout.LayoutParams).let {
            it.marginStart =
                (binding.seekBarOne.width - binding.seekBarOne.paddingStart - binding.seekBarOne.paddingEnd - binding.seekBarOne.thumb.intrinsicWidth) * textStrengthProgress / binding.seekBarOne.max
            binding.tvCfgSimilarityCount.layoutParams = it
        }
    }
}
