/*
 * Bottom-sheet callback for the stick-figure edit fragment. When the sheet collapses, it hides the
 * host activity's tip view and the fragment's coordinator. Sliding does nothing.
 */
package app.creation.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cydalin.aigc.pages.creation.CreationActivity
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment

class StickSheetCallback(private val fragment: StickPaintEditFragment) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            (fragment.activity as CreationActivity).getCreationBinding().tipView.visibility =
                View.GONE
            // The !! assumes containerBinding is already set by the time the sheet collapses; if
            // it is null, this line throws.
            fragment.containerBinding?.coordinator!!.visibility = View.GONE
        }
    }
}
