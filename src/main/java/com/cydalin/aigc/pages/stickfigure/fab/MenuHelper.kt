/*
 * Drives a paint tool menu that can come from either a portrait or a landscape view binding. It
 * keeps one binding at a time in a singleton and sends each public call to the overload that
 * matches the binding's concrete type. attachBinding must run first; until then, and after
 * detachBinding, the methods that read the stored binding do nothing. Shrinking collapses the
 * expandable area, slides the brush rows and the undo/redo buttons upward, fades the tool layout
 * to half alpha and disables both sliders; expanding reverses each step. Both either animate over
 * 200 ms or jump straight to the end state, and selectPanel moves a shared indicator horizontally
 * in portrait and vertically in landscape.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cydalin.aigc.databinding.LayoutPaintToolMenuLandBinding
import com.cydalin.aigc.databinding.LayoutPaintToolMenuPortraitBinding

/**
 * As an object it holds a single binding for the whole process, so attaching a new layout replaces
 * the previous one. The old layout stays referenced until detachBinding or the next attach
 * replaces it.
 */
object MenuHelper {
    // Portrait or landscape
    private var binding: ViewBinding? = null

    /**
     * Stores the binding and returns nine menu views so callers can wire listeners without
     * checking the orientation. Any binding that is not the portrait type is cast to the landscape
     * type, so any other ViewBinding is stored first and then throws ClassCastException.
     */
    fun attachBinding(binding: ViewBinding): MenuViews {
        this.binding = binding
        return if (binding is LayoutPaintToolMenuPortraitBinding) {
            binding.run {
                // Both branches pass the same nine properties in the same order, so a given
                // MenuViews slot holds the equivalent view whichever orientation is attached.
                MenuViews(
                    ivNext, ivPre, ivMenuEntry, llBackground, tvPanelBrushEntry, tvPanelColorEntry, tvPanelEraserEntry, brushSizeProgress, brushAlphaProgress
                )
            }
        } else {
            (binding as LayoutPaintToolMenuLandBinding).run {
                MenuViews(
                    ivNext, ivPre, ivMenuEntry, llBackground, tvPanelBrushEntry, tvPanelColorEntry, tvPanelEraserEntry, brushSizeProgress, brushAlphaProgress
                )
            }
        }
    }

    /**
     * After this, every dispatcher below skips its work through the null check, and the singleton
     * no longer holds the layout's views.
     */
    fun detachBinding() {
        binding = null
    }

    /**
     * Shrink or expand
     *
     * 收缩或展开
     */
    fun doShrink(useAnim: Boolean = true) {
        // Does nothing when no binding is attached. Like attachBinding, it treats anything that is
        // not the portrait type as landscape.
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                doShrink(useAnim, this)
            } else {
                doShrink(useAnim, this as LayoutPaintToolMenuLandBinding)
            }
        }
    }

    /**
     * Uses the same dispatch as doShrink but reaches the matching doExpand overload; a missing
     * binding skips the call silently.
     */
    fun doExpand(useAnim: Boolean = true) {
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                doExpand(useAnim, this)
            } else {
                doExpand(useAnim, this as LayoutPaintToolMenuLandBinding)
            }
        }
    }

    /**
     * After undo or redo,need update state
     *
     * 撤销或恢复后，需要更新状态
     */
    fun onUndo(allowed: Boolean) {
        // Touches only the previous-step button, taking its enabled state straight from allowed,
        // so the caller has to know whether its history can still step back.
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                ivPre.isEnabled = allowed
            } else {
                (this as LayoutPaintToolMenuLandBinding).ivPre.isEnabled = allowed
            }
        }
    }

    fun onRedo(allowed: Boolean) {
        // Mirrors onUndo for the next-step button only; ivPre is left unchanged.
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                ivNext.isEnabled = allowed
            } else {
                (this as LayoutPaintToolMenuLandBinding).ivNext.isEnabled = allowed
            }
        }
    }

    /**
     * Enable or disable the pre & next button
     *
     * 设置上一步下一步按钮的状态
     */
    fun enablePreNext(pre: Boolean, next: Boolean) {
        // Sets both buttons in one pass, with the same effect as calling onUndo(pre) and then
        // onRedo(next).
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                ivPre.isEnabled = pre
                ivNext.isEnabled = next
            } else {
                (this as LayoutPaintToolMenuLandBinding).ivPre.isEnabled = pre
                (this as LayoutPaintToolMenuLandBinding).ivNext.isEnabled = next
            }
        }
    }

    /**
     * Select 1 of the 3 panels: brush, color, eraser
     *
     * 选中三个面板中的一个：画笔，颜色，橡皮擦
     *
     * @param panel 0 for brush, 1 for color, any other value for eraser
     */
    fun selectPanel(panel: Int, useAnim: Boolean = true) {
        // Sends the call to the orientation overload, which moves the indicator along X in
        // portrait and along Y in landscape.
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                selectPanel(panel, useAnim, this)
            } else {
                selectPanel(panel, useAnim, this as LayoutPaintToolMenuLandBinding)
            }
        }
    }

    /**
     * Show or hide the panel entry layout
     *
     * 显示或隐藏面板入口布局
     */
    fun showOrHideEntryLayout(show: Boolean) {
        // Unlike the other dispatchers, this one checks both types explicitly, so an unknown
        // binding is ignored rather than cast. GONE removes the layout from measurement as well as
        // from drawing, so the views around it can reflow while it is hidden.
        binding?.run {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                entryLayout.visibility = if (show) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else if (this is LayoutPaintToolMenuLandBinding) {
                entryLayout.visibility = if (show) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    fun toolAlpha(alpha: Float) {
        // The shrink and expand overloads also write toolLayout alpha (0.5 and 1), so the last
        // writer wins. A running shrink or expand animation keeps overwriting this value on every
        // frame until its 200 ms end.
        binding?.apply {
            if (this is LayoutPaintToolMenuPortraitBinding) {
                toolLayout.alpha = alpha
            }
            if (this is LayoutPaintToolMenuLandBinding) {
                toolLayout.alpha = alpha
            }
        }
    }

    /**
     * The brush-size container and the alpha slider each move up by their own top margin while
     * fading out. ivPre and ivNext move up by both rows' heights plus both top margins; for
     * example, heights 40 and 40 with margins 8 and 8 give -96 px. Heights are read at call time,
     * so before layout they are 0 and only the margins are subtracted. A missing
     * MarginLayoutParams counts as a margin of 0.
     */
    fun doShrink(useAnim: Boolean = true, binding: LayoutPaintToolMenuPortraitBinding) {
        with(binding) {
            if (useAnim) {
                // All eight animators share the set's 200 ms duration and start together.
                val animSet = AnimatorSet().apply {
                    duration = 200
                    // Translations of the brush rows and buttons start from their current values.
                    // Rotation, bottomLayout's offset, scaleY and the alphas start from fixed
                    // expanded values, so calling this while already shrunk replays those parts
                    // from the expanded look.
                    playTogether(
                        ObjectAnimator.ofPropertyValuesHolder(
                            clBrushSizeProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                clBrushSizeProgress.translationY,
                                -((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                1f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            brushAlphaProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                brushAlphaProgress.translationY,
                                -((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                1f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivPre,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                ivPre.translationY,
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivNext,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                ivNext.translationY,
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivMenuEntry,
                            PropertyValuesHolder.ofFloat(
                                "rotation",
                                0f,
                                180f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            bottomLayout,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                0f,
                                -expandableLayout.height.toFloat()
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            expandableLayout.apply { pivotY = 0f },
                            PropertyValuesHolder.ofFloat(
                                "scaleY",
                                1f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            toolLayout,
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                1f,
                                0.5f
                            )
                        ),
                    )
                }
                // start returns at once, so the sliders are disabled below as soon as the
                // animation begins, not when it ends.
                animSet.start()
            } else {
                // The instant path writes the same end values the animators reach, recomputed from
                // the current heights and margins.
                clBrushSizeProgress.translationY = -((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                brushAlphaProgress.translationY = -((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                ivNext.translationY = -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                ivPre.translationY = -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)

                clBrushSizeProgress.alpha = 0f
                brushAlphaProgress.alpha = 0f

                // A pivotY of 0 keeps the top edge fixed, so scaling to 0 collapses the area
                // upward. scaleY does not change the layout size, which is why bottomLayout is
                // shifted up by the unscaled height to close the gap.
                expandableLayout.pivotY = 0f
                expandableLayout.scaleY = 0f

                bottomLayout.translationY = -expandableLayout.height.toFloat()

                toolLayout.alpha = 0.5f

                ivMenuEntry.rotation = 180f
            }
            // Runs after either path and leaves both sliders disabled while collapsed.
            // brushSizeProgress is disabled directly, while clBrushSizeProgress is the view that
            // was moved and faded.
            brushSizeProgress.isEnabled = false
            brushAlphaProgress.isEnabled = false
        }
    }

    /**
     * Every animated property starts at the collapsed value doShrink leaves, recomputed from the
     * current heights and margins. Each one ends at its layout position, full alpha, zero rotation
     * or full scale.
     */
    fun doExpand(useAnim: Boolean = true, binding: LayoutPaintToolMenuPortraitBinding) {
        with(binding) {
            if (useAnim) {
                // Start values are fixed collapsed values rather than current ones, so expanding a
                // menu that is already expanded first snaps the rows up and hides them, then
                // replays the reveal.
                val animSet = AnimatorSet().apply {
                    duration = 200
                    playTogether(
                        ObjectAnimator.ofPropertyValuesHolder(
                            clBrushSizeProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat(),
                                0f,
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                0f,
                                1f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            brushAlphaProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat(),
                                0f,
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                0f,
                                1f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivPre,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                                0f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivNext,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                                0f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivMenuEntry,
                            PropertyValuesHolder.ofFloat(
                                "rotation",
                                180f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            bottomLayout,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -expandableLayout.height.toFloat(),
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            expandableLayout.apply { pivotY = 0f },
                            PropertyValuesHolder.ofFloat(
                                "scaleY",
                                0f,
                                1f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            toolLayout,
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                0.5f,
                                1f
                            )
                        ),
                    )
                }
                // The sliders are re-enabled after this call returns, while the rows are still
                // fading in.
                animSet.start()
            } else {
                // Resetting translations to 0 puts each view back at its layout position, however
                // far shrink moved it.
                clBrushSizeProgress.translationY = 0f
                brushAlphaProgress.translationY = 0f
                ivNext.translationY = 0f
                ivPre.translationY = 0f

                clBrushSizeProgress.alpha = 1f
                brushAlphaProgress.alpha = 1f
                // Neither shrink path changes ivNext or ivPre alpha, but this path forces both to
                // 1; the animated path leaves their alpha as it is.
                ivNext.alpha = 1f
                ivPre.alpha = 1f

                expandableLayout.pivotY = 0f
                // A scale of 1 restores the full drawn height, which matches bottomLayout
                // returning to offset 0.
                expandableLayout.scaleY = 1f

                bottomLayout.translationY = 0f

                toolLayout.alpha = 1f

                ivMenuEntry.rotation = 0f
            }
            // Applied in both paths, so the sliders accept input again at once, even while the
            // reveal animation is still running.
            brushSizeProgress.isEnabled = true
            brushAlphaProgress.isEnabled = true
        }
    }

    /**
     * f is the horizontal distance between the centre of the chosen entry and the centre of the
     * brush entry, using left + right as twice each centre. For example, brush spans 0..100
     * (centre 50) and color spans 120..220 (centre 170), so f = (340 - 100) / 2 = 120 px. A value
     * of 0 for brush returns the indicator to translationX 0.
     */
    fun selectPanel(panel: Int, useAnim: Boolean = true, binding: LayoutPaintToolMenuPortraitBinding) {
        with(binding) {
            val allBtn = arrayOf(tvPanelBrushEntry, tvPanelColorEntry, tvPanelEraserEntry)
            val clickBtn: TextView
            val f: Float
            // Any panel other than 0 or 1, including negative values, selects the eraser.
            when (panel) {
                0 -> {
                    clickBtn = tvPanelBrushEntry
                    f = 0f
                }

                1 -> {
                    clickBtn = tvPanelColorEntry
                    // Positions come from the last layout pass; before layout, left and right are
                    // 0 and f is 0.
                    f = ((tvPanelColorEntry.left + tvPanelColorEntry.right) - (tvPanelBrushEntry.left + tvPanelBrushEntry.right)) / 2f
                }

                else -> {
                    clickBtn = tvPanelEraserEntry
                    f = ((tvPanelEraserEntry.left + tvPanelEraserEntry.right) - (tvPanelBrushEntry.left + tvPanelBrushEntry.right)) / 2f
                }
            }
            // Exactly one button ends up selected, because each of the three gets the result of
            // the equality check. The indicator moves only once, when the loop reaches the chosen
            // button.
            allBtn.forEach {
                it.isSelected = it == clickBtn
                if (it == clickBtn) {
                    if (useAnim) {
                        // The indicator animates to the absolute offset f, so selecting the same
                        // panel again leaves it where it is.
                        panelIndicator.animate().translationX(f).setDuration(200).start()
                    } else {
                        panelIndicator.translationX = f
                    }
                }
            }
        }
    }

    /**
     * Uses the same targets and the same 200 ms timing as the portrait doShrink. The brush rows
     * and buttons still move along Y here; only selectPanel changes axis between orientations.
     */
    fun doShrink(useAnim: Boolean = true, binding: LayoutPaintToolMenuLandBinding) {
        with(binding) {
            if (useAnim) {
                // These are the same eight animators as in portrait, played together, with the
                // same fixed expanded start values for rotation, scale, alpha and bottomLayout.
                val animSet = AnimatorSet().apply {
                    duration = 200
                    playTogether(
                        ObjectAnimator.ofPropertyValuesHolder(
                            clBrushSizeProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                clBrushSizeProgress.translationY,
                                -((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                1f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            brushAlphaProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                brushAlphaProgress.translationY,
                                -((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                1f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivPre,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                ivPre.translationY,
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivNext,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                ivNext.translationY,
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivMenuEntry,
                            PropertyValuesHolder.ofFloat(
                                "rotation",
                                0f,
                                180f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            bottomLayout,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                0f,
                                -expandableLayout.height.toFloat()
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            expandableLayout.apply { pivotY = 0f },
                            PropertyValuesHolder.ofFloat(
                                "scaleY",
                                1f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            toolLayout,
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                1f,
                                0.5f
                            )
                        ),
                    )
                }
                // The call returns immediately, and the sliders are disabled below while the
                // collapse is still playing.
                animSet.start()
            } else {
                // The instant end state matches the animators' final values, including the
                // -(height + margin) sums for ivNext and ivPre.
                clBrushSizeProgress.translationY = -((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                brushAlphaProgress.translationY = -((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                ivNext.translationY = -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                ivPre.translationY = -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)

                clBrushSizeProgress.alpha = 0f
                brushAlphaProgress.alpha = 0f

                // As in portrait, a pivotY of 0 makes the collapse shrink toward the top edge, and
                // bottomLayout's shift covers the unchanged layout height.
                expandableLayout.pivotY = 0f
                expandableLayout.scaleY = 0f

                bottomLayout.translationY = -expandableLayout.height.toFloat()

                toolLayout.alpha = 0.5f

                ivMenuEntry.rotation = 180f
            }
            // Disabled right after the animation starts, the same as in portrait.
            brushSizeProgress.isEnabled = false
            brushAlphaProgress.isEnabled = false
        }
    }

    /**
     * This is the landscape reverse of doShrink, starting from the same fixed collapsed values as
     * the portrait doExpand.
     */
    fun doExpand(useAnim: Boolean = true, binding: LayoutPaintToolMenuLandBinding) {
        with(binding) {
            if (useAnim) {
                val animSet = AnimatorSet().apply {
                    duration = 200
                    playTogether(
                        ObjectAnimator.ofPropertyValuesHolder(
                            clBrushSizeProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat(),
                                0f,
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                0f,
                                1f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            brushAlphaProgress,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat(),
                                0f,
                            ),
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                0f,
                                1f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivPre,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                                0f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivNext,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -clBrushSizeProgress.height.toFloat() - ((clBrushSizeProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - brushAlphaProgress.height - ((brushAlphaProgress.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                                0f,
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            ivMenuEntry,
                            PropertyValuesHolder.ofFloat(
                                "rotation",
                                180f,
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            bottomLayout,
                            PropertyValuesHolder.ofFloat(
                                "translationY",
                                -expandableLayout.height.toFloat(),
                                0f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            expandableLayout.apply { pivotY = 0f },
                            PropertyValuesHolder.ofFloat(
                                "scaleY",
                                0f,
                                1f
                            )
                        ),
                        ObjectAnimator.ofPropertyValuesHolder(
                            toolLayout,
                            PropertyValuesHolder.ofFloat(
                                "alpha",
                                0.5f,
                                1f
                            )
                        ),
                    )
                }
                // The sliders are re-enabled below without waiting for this animation to end.
                animSet.start()
            } else {
                // Zero translation returns each view to its layout position.
                clBrushSizeProgress.translationY = 0f
                brushAlphaProgress.translationY = 0f
                ivNext.translationY = 0f
                ivPre.translationY = 0f

                clBrushSizeProgress.alpha = 1f
                brushAlphaProgress.alpha = 1f
                // Alpha is forced to 1 for ivNext and ivPre on this path only.
                ivNext.alpha = 1f
                ivPre.alpha = 1f

                expandableLayout.pivotY = 0f
                expandableLayout.scaleY = 1f

                bottomLayout.translationY = 0f

                toolLayout.alpha = 1f

                ivMenuEntry.rotation = 0f
            }
            // Applied in both paths, so the sliders are usable as soon as the call returns.
            brushSizeProgress.isEnabled = true
            brushAlphaProgress.isEnabled = true
        }
    }

    /**
     * Works like the portrait version but measures vertically: f is the difference between the
     * vertical centres, taken from top + bottom, and the indicator moves along Y. For example,
     * brush spans 0..60 and eraser spans 140..200, so f = (340 - 60) / 2 = 140 px.
     */
    fun selectPanel(panel: Int, useAnim: Boolean = true, binding: LayoutPaintToolMenuLandBinding) {
        with(binding) {
            val allBtn = arrayOf(tvPanelBrushEntry, tvPanelColorEntry, tvPanelEraserEntry)
            val clickBtn: TextView
            val f: Float
            when (panel) {
                0 -> {
                    clickBtn = tvPanelBrushEntry
                    f = 0f
                }

                1 -> {
                    clickBtn = tvPanelColorEntry
                    // Positions come from the last layout pass; until then top and bottom are 0
                    // and f stays 0.
                    f = ((tvPanelColorEntry.top + tvPanelColorEntry.bottom) - (tvPanelBrushEntry.top + tvPanelBrushEntry.bottom)) / 2f
                }

                else -> {
                    clickBtn = tvPanelEraserEntry
                    f = ((tvPanelEraserEntry.top + tvPanelEraserEntry.bottom) - (tvPanelBrushEntry.top + tvPanelBrushEntry.bottom)) / 2f
                }
            }
            // All three buttons are compared against clickBtn, so any earlier selection is cleared
            // in the same pass.
            allBtn.forEach {
                it.isSelected = it == clickBtn
                if (it == clickBtn) {
                    if (useAnim) {
                        // The indicator animates to the absolute offset f along Y over 200 ms; the
                        // instant branch sets the same final value.
                        panelIndicator.animate().translationY(f).setDuration(200).start()
                    } else {
                        panelIndicator.translationY = f
                    }
                }
            }
        }
    }

}
