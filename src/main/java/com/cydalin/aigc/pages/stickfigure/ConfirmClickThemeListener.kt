/*
 * Takes the confirmed theme text, logs it and passes it to the activity's setResult inside a
 * coroutine tied to the activity's lifecycle.
 */
package com.cydalin.aigc.pages.stickfigure

import androidx.lifecycle.lifecycleScope
import app.log.Logger
import kotlinx.coroutines.launch

class ConfirmClickThemeListener(private val activity: PaintEditActivity) : (String) -> Unit {
    override fun invoke(defineThemeTxt: String) {
        Logger.d("PaintEditActivity", "defineThemeTxt: $defineThemeTxt")
        activity.lifecycleScope.launch {
            activity.setResult(defineThemeTxt)
        }
    }
}
