/*
 * Animates a panel between expanded and shrunk states. The center background scales from its top
 * edge while the bottom background slides up by the center's height, and both content views fade
 * out while sliding up by their top margins, all over 200 ms. The panel starts expanded. Expand
 * reverses the stored shrink animation on API 26 and above, and otherwise builds a fresh expand
 * set. A non-animated shrink sets the end values directly, and waits for layout first when the
 * views have not been measured.
 */
package com.cydalin.aigc.pages.stickfigure

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.PropertyValuesHolder.ofFloat
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

class ExpandShrinkHelper(
    private val bgCenterView: View,
    private val bgBottomView: View,
    private val contentCenterView: View,
    private val contentBottomView: View,
) {

    /**
     * 是否展开
     */
    private var isExpandedSts = true
    /**
     * 是否收缩起来了
     */
    val isShrink: Boolean
        get() {
            return isExpandedSts == false
        }

    /**
     * Holds the most recent animated shrink set so that expand can reverse it. It stays null until
     * shrink(true) runs.
     */
    private var shrinkAnim: AnimatorSet? = null

    private fun expandAnim() {
        // With the pivot at the top, scaleY grows downward from the top edge rather than from the
        // middle.
        bgCenterView.setPivotY(0f)
        val animScaleY: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(bgCenterView, ofFloat("scaleY", 0f, 1f))
        val animTranslationY: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            bgBottomView,
            ofFloat("translationY", -bgCenterView.getHeight().toFloat(), 0f)
        )
        val animTranslationYAlpha00: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            contentCenterView,
            ofFloat("translationY", -((contentCenterView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat(), 0f),
            ofFloat("alpha", 0f, 1f)
        )
        val animTranslationYAlpha0: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            contentBottomView,
            ofFloat("translationY",-((contentBottomView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat(), 0f),
            ofFloat("alpha", 0f, 1f)
        )
        val animSet = AnimatorSet().apply {
            setDuration(200)
            playTogether(
                animScaleY,
                animTranslationY,
                animTranslationYAlpha00,
                animTranslationYAlpha0
            )
        }
        animSet.start()
    }

    /**
     * 展开
     */
    fun expand() {
        isExpandedSts=true
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AnimatorSet.reverse needs API 26. Reversing the stored shrink set plays it backward.
            // When no shrink has been animated yet, a new expand set is built instead.
            shrinkAnim?.reverse() ?: expandAnim()
        } else {
            expandAnim()
        }
        // Re-enables the backgrounds that shrink disabled.
        bgCenterView.setEnabled(true)
        bgBottomView.setEnabled(true)
    }

    fun shrink(isAni: Boolean = true) {
        isExpandedSts=false
        bgCenterView.setPivotY(0f)
        if (isAni) {
            val animScaleY: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(bgCenterView, PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
            val animTranslationY: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                bgBottomView,
                ofFloat("translationY", 0f, -bgCenterView.getHeight().toFloat())
            )
            val animTranslationYAlpha00: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                contentCenterView,
                ofFloat("translationY", 0f, -((contentCenterView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()),
                ofFloat("alpha", 1f, 0f)
            )
            val animTranslationYAlpha0: ObjectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                    contentBottomView,
                    ofFloat("translationY", 0f, -((contentBottomView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat() ),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                )
            // Stored so that a later expand can reverse this set.
            shrinkAnim=AnimatorSet().apply {
                setDuration(200)
                playTogether(
                    animScaleY,
                    animTranslationY,
                    animTranslationYAlpha00,
                    animTranslationYAlpha0
                )
            }
            shrinkAnim?.start()
            bgCenterView.setEnabled(false)
            bgBottomView.setEnabled(false)
        } else {
            //如果没有初始化，布局
            if (!ViewCompat.isLaidOut(bgCenterView) || bgCenterView.isLayoutRequested) {
                bgCenterView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // One-shot: the listener removes itself on its first call.
                        v.removeOnLayoutChangeListener(this)
                        // If expand ran before layout finished, the expanded state is left as it
                        // is.
                        if (isExpandedSts) return
                        bgCenterView.setScaleY(0f)
                        bgBottomView.setTranslationY(-bgCenterView.getHeight().toFloat())
                        contentCenterView.setTranslationY(-contentCenterView.getHeight().toFloat())
                        contentCenterView.setAlpha(0f)
                        contentBottomView.setAlpha(0f)
                        // The bottom content is lifted by its own height plus the center content's
                        // height. For example, 40 + 100 gives -140.
                        contentBottomView.setTranslationY(-contentBottomView.getHeight().toFloat() - contentCenterView.getHeight())
                        bgCenterView.setEnabled(false)
                        bgBottomView.setEnabled(false)
                    }
                })
            } else {
                // The views are already laid out, so the same end values are applied at once.
                bgCenterView.setScaleY(0f)
                bgBottomView.setTranslationY(-bgCenterView.getHeight().toFloat())
                contentCenterView.setTranslationY(-contentCenterView.getHeight().toFloat())
                contentCenterView.setAlpha(0f)
                contentBottomView.setAlpha(0f)
                contentBottomView.setTranslationY(-contentBottomView.getHeight().toFloat() - contentCenterView.getHeight())
                bgCenterView.setEnabled(false)
                bgBottomView.setEnabled(false)
            }
        }
    }
}
