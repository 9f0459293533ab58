/*
 * Reacts to InpaintView process callbacks by setting the edit screen's imageThree and imageFour
 * enabled states from the view's hasNext and hasPrevious; the start callback does nothing.
 */
package app.inpaint

import com.cydalin.aigc.pages.inpaint.InpaintEditActivity
import com.cydalin.aigc.pages.inpaint.InpaintView

class InpaintViewListener(
    val activity: InpaintEditActivity,
    val view: InpaintView
) :
    InpaintView.ProcessListener {


    override fun onInpaintStarted() {

    }


    override fun onInpaintFinished() {
        activity.binding.imageThree.isEnabled = view.hasNext()
        activity.binding.imageFour.isEnabled = view.hasPrevious()
    }
}
