/*
 * An object whose invoke takes no arguments and does nothing.
 */
package com.cydalin.aigc.pages.creation.fragment.stickfigure

object ThemeItemInPaintAdapterOnBindItemViewHolderAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
