/*
 * A shared no-op callback object for any () -> Unit parameter.
 */
package com.cydalin.aigc.pages.creation.fragment.stickfigure

object ThemeItemEmptyAction: () -> Unit {
    override fun invoke() {}
}
