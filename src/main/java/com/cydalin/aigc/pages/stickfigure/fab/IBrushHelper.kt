/*
 * Marks a brush helper as a listener for PaintProgressBar changes.
 */
package com.cydalin.aigc.pages.stickfigure.fab

interface IBrushHelper : PaintProgressBar.OnProgressBarChangeListener
