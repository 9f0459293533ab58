/*
 * A ConstraintLayout that inflates the four_icon layout and runs a four-icon pop-out menu:
 * icon_three toggles it, and the other icons are animated out or back using animators loaded from
 * resources. Clicks on icon_one, icon_two and icon_four go through ClickThrottle and are forwarded
 * to an OnMenuClickListener; icon_three and icon_four clicks also send analytics events. onClick
 * and collapse share the expanded and isAnimating flags: expanded flips as soon as animations
 * start, and icon_three toggles are refused while isAnimating is true. Until
 * setOnMenuClickListener is called, item clicks are dropped.
 */
package com.cydalin.aigc.pages.home2

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydalin.aigc.R

import app.databinding.FourIconBinding
import app.home.callback.SatelliteMenuFirstItemListener
import app.home.callback.SatelliteMenuSecondItemListener
import app.home.callback.SatelliteMenuStateListener
import app.home.callback.SatelliteMenuThirdItemListener
import app.util.ClickThrottle

import org.json.JSONException

class SatelliteMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Built by hand in init; its root is the inflated child layout, not this view.
     */
    @JvmField
    val binding: FourIconBinding
    @JvmField
    val collapseJ: Animator
    @JvmField
    val expandJ: Animator
    @JvmField
    val expandH: Animator
    @JvmField
    val collapseH: Animator
    @JvmField
    val expandK: Animator
    @JvmField
    val collapseK: Animator
    @JvmField
    val expandI: Animator
    @JvmField
    val collapseI: Animator

    /**
     * True from the moment expansion starts until collapse starts, not when the animations finish.
     */
    @JvmField
    var expanded = false
    /**
     * Read only by icon_three clicks; the collapse path sets it from icon_three's animator
     * listener.
     */
    @JvmField
    var isAnimating = false
    /**
     * When null, item clicks pass the throttle but are silently dropped.
     */
    @JvmField
    var menuClickListener: OnMenuClickListener? = null

    init {
        // Inflated without attaching and then added, so the menu sits as a nested child
        // ConstraintLayout inside this view.
        val root = LayoutInflater.from(context).inflate(R.layout.four_icon, this, false)
        addView(root)
        // Every view of the menu layout is required
        val iconOne = root.findViewById<ImageView>(R.id.icon_one)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.icon_one))
        val iconTwo = root.findViewById<ImageView>(R.id.icon_two)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.icon_two))
        val iconThree = root.findViewById<ImageView>(R.id.icon_three)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.icon_three))
        val iconFour = root.findViewById<ImageView>(R.id.icon_four)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.icon_four))
        val view = root.findViewById<View>(R.id.menu_divider)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.menu_divider))
        binding = FourIconBinding(root as ConstraintLayout, iconOne, iconTwo, iconThree, iconFour, view)
        collapseJ = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_three_collapse)
        expandJ = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_three_expand)
        expandH = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_one_expand)
        collapseH = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_one_collapse)
        expandK = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_four_expand)
        collapseK = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_four_collapse)
        expandI = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_two_expand)
        collapseI = AnimatorInflater.loadAnimator(context, R.animator.satellite_icon_two_collapse)
        // All four icons share this view's onClick, which dispatches by view id.
        binding.iconThree.setOnClickListener(this)
        binding.iconFour.setOnClickListener(this)
        binding.iconOne.setOnClickListener(this)
        binding.iconTwo.setOnClickListener(this)
    }

    /**
     * Lets callers collapse without checking state; does nothing when already collapsed, and does
     * not look at isAnimating.
     */
    fun closeIfExpanded() {
        if (!expanded) {
            return
        }
        collapse()
    }

    /**
     * Clears expanded first, then starts all four collapse animators together. Clearing listeners
     * before each addListener keeps them from piling up across toggles, since the same animator
     * instances are reused. icon_three's animator drives isAnimating; the other three hide their
     * icon with GONE when their animation ends.
     */
    fun collapse() {
        expanded = false
        collapseJ.removeAllListeners()
        collapseJ.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        // The target is set before each start because the animator instance is reused.
        collapseJ.setTarget(binding.iconThree)
        collapseJ.start()
        collapseK.removeAllListeners()
        collapseK.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.iconFour.visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        collapseK.setTarget(binding.iconFour)
        collapseK.start()
        collapseH.removeAllListeners()
        collapseH.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.iconOne.visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        collapseH.setTarget(binding.iconOne)
        collapseH.start()
        collapseI.removeAllListeners()
        collapseI.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.iconTwo.visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        collapseI.setTarget(binding.iconTwo)
        collapseI.start()
    }

    /**
     * Maps icon_one to onFirstItemClick, icon_two to onThirdItemClick and icon_four to
     * onDrawingAiClick, while icon_three toggles the menu here. A null view or an unknown id only
     * reaches the tracking call at the end.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_one -> {
                if (ClickThrottle.tryClick()) {
                    menuClickListener?.onFirstItemClick()
                }
            }
            R.id.icon_two -> {
                if (ClickThrottle.tryClick()) {
                    menuClickListener?.onThirdItemClick()
                }
            }
            R.id.icon_three -> {
                // tryClick is the left operand of &&, so it is still called while an animation is
                // running, even though the toggle is then skipped.
                if (ClickThrottle.tryClick() && !isAnimating) {
                    try {
                        // A JSONException from tracking is only printed; the toggle still goes
                        // ahead.
                        SensorsDataAPI.sharedInstance().track("HomePage_Plusicon_click")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (expanded) {
                        collapse()
                    } else {
                        // Set before any animator starts, so a quick second tap sees the menu as
                        // expanded. The icons are staggered: icon_three and icon_four start at
                        // once, icon_one after 50 ms and icon_two after 100 ms.
                        expanded = true
                        expandJ.removeAllListeners()
                        expandJ.addListener(SatelliteMenuStateListener(this))
                        expandJ.setTarget(binding.iconThree)
                        expandJ.start()
                        expandK.removeAllListeners()
                        expandK.addListener(SatelliteMenuFirstItemListener(this))
                        expandK.setTarget(binding.iconFour)
                        expandK.start()
                        expandH.removeAllListeners()
                        expandH.addListener(SatelliteMenuSecondItemListener(this))
                        expandH.setStartDelay(50)
                        expandH.setTarget(binding.iconOne)
                        expandH.start()
                        expandI.removeAllListeners()
                        expandI.addListener(SatelliteMenuThirdItemListener(this))
                        expandI.setStartDelay(100)
                        expandI.setTarget(binding.iconTwo)
                        expandI.start()
                    }
                }
            }

            R.id.icon_four -> {
                if (ClickThrottle.tryClick()) {
                    try {
                        // As with the toggle, a tracking failure is only printed, and the listener
                        // is still called.
                        SensorsDataAPI.sharedInstance().track("HomePage_PlusDrawingAI_click")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    menuClickListener?.onDrawingAiClick()
                }
            }
        }
        // Runs for every click, throttled or not, after the dispatch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnMenuClickListener(listener: OnMenuClickListener) {
        menuClickListener = listener
    }

    /**
     * Receives the three item clicks; icon_three never reaches it because it is handled inside
     * this view.
     */
    interface OnMenuClickListener {
        fun onFirstItemClick()
        fun onDrawingAiClick()
        fun onThirdItemClick()
    }
}
