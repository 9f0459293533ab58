/*
 * Resets the stick-figure edit screen when clicked. It deletes the chosen image file, swaps the
 * edit layer for the result layer and disables the activity's controls. It then returns theme and
 * style selection to index 0 and clears the prompt. Each selection is applied either from
 * PaintDefaults or from the presenter's lists, depending on useDefaultPresets. Everything it
 * changes lives on the fragment, so the fragment's binding, activity and presenter must all exist
 * when the click arrives.
 */
package app.creation.sheet

import android.view.View
import androidx.core.view.isVisible
import com.cydalin.aigc.config.PaintDefaults
import app.picture.fragment.listeners.PictureStyleAdapter as PictureAdapter
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickEditPresenter
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment
import com.blankj.utilcode.util.FileUtils

class ResetClickListener(private val fragment: StickPaintEditFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 移除原图
        FileUtils.delete(fragment.imagePath)
        // The path is blanked after the delete so the fragment no longer holds the removed file's
        // location.
        fragment.imagePath = ""
        fragment.binding.editLayer.isVisible = false
        fragment.binding.resultLayer.isVisible = true
        (fragment.activity as CreationActivity).setControlsEnabled(false)

        // reset theme selection
        fragment.themeSelectIndex = 0
        if (fragment.useDefaultPresets) {
            fragment.selectThemeItem(PaintDefaults.defaultTheme)
        } else {
            // With presets off, themePaints must be non-null and have a non-null entry at index 0,
            // since both are forced with !!.
            fragment.selectThemeItem((fragment.getPresenter() as StickEditPresenter).themePaints!![fragment.themeSelectIndex]!!)
        }
        // reset style selection

        fragment.styleSelectIndex = 0
        (fragment.binding.pictureList.adapter as PictureAdapter).apply {
            // Moving the highlight to 0 and rebinding every row also clears the highlight on the
            // previously selected row.
            selectedPosition = fragment.styleSelectIndex
            notifyDataSetChanged()
        }
        // Unlike the theme branch, a null drawPaints list is skipped and no style is applied.
        if (fragment.useDefaultPresets) {
            fragment.applyStyle(PaintDefaults.defaultPaint)
        } else {
            (fragment.getPresenter() as StickEditPresenter).drawPaints?.let { it1 ->
                fragment.applyStyle(it1[fragment.styleSelectIndex]!!)
            }
        }

        // clear prompt
        fragment.binding.promptHint.visibility = View.GONE
        fragment.binding.promptInput.setText("")
    }
}
