/*
 * Runs a two-tab home screen that swaps a template fragment and a user fragment inside one
 * container, plus a satellite menu that opens the creation route with different type strings. Both
 * tab selectors launch on lifecycleScope, restyle the tab bar, create their fragment once, and
 * pass it to switchFragment. switchFragment keeps currentFragment as the record of which fragment
 * is visible. onCreate wires the listeners, shows the template tab, runs auto-login when already
 * logged in and starts a token worker thread, and onDestroy unregisters from EventBus and quits
 * that thread. A back press first leaves the user fragment's edit mode.
 */
package com.cydalin.aigc.pages.home2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.home2.fragment.UserFragment
import com.cydalin.aigc.pages.home2.fragment.home.HomeFragment
import com.cydalin.common.base.BaseActivity

import app.databinding.HomeActivityBinding
import app.home.callback.AutoLoginCallback
import app.home.callback.HomeCreateClickListener
import app.home.callback.HomeMineClickListener
import app.token.TokenRefreshThread
import app.event.Status

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home2/HomeActivity")
class HomeActivity : BaseActivity(), SatelliteMenu.OnMenuClickListener {
    /**
     * Started in onCreate and quit in onDestroy, so it runs for the activity's lifetime.
     */
    private val workerThread = TokenRefreshThread()
    /**
     * Assigned in onCreate before the first tab selection or EventBus event reads it.
     */
    lateinit var mBinding: HomeActivityBinding
    @JvmField
    var homeFragment: Fragment? = null
    @JvmField
    var userFragment: Fragment? = null
    @JvmField
    var currentFragment: Fragment? = null
    var isSwitching = false

    companion object {
        const val DEFAULT_TAB_INDEX = 0

        // Hides the current tab fragment and shows the given one, adding it first if needed.
        suspend fun switchFragment(activity: HomeActivity, fragment: Fragment) {
            coroutineScope {
                val transaction = activity.supportFragmentManager.beginTransaction()
                // Sets fades for enter and exit; the two zeros leave pop animations unset, and no
                // transaction here is added to the back stack.
                transaction.setCustomAnimations(
                    R.anim.anim_alpha_in,
                    R.anim.anim_alpha_out,
                    0,
                    0
                )
                // Covers the first switch, when nothing is shown yet, and reselecting the visible
                // tab; nothing is hidden, so tapping the template tab twice just adds it or shows
                // it again.
                if (activity.currentFragment == null || activity.currentFragment == fragment) {
                    if (!fragment.isAdded) {
                        transaction.add(R.id.home_container, fragment)
                        transaction.commit()
                    } else {
                        transaction.show(fragment)
                        transaction.commit()
                    }
                } else {
                    // A real tab change hides the old fragment instead of removing it, so it keeps
                    // its state and a later switch back takes the show branch.
                    if (!fragment.isAdded) {
                        transaction.hide(activity.currentFragment!!)
                        transaction.add(R.id.home_container, fragment)
                        transaction.commit()
                    } else {
                        transaction.hide(activity.currentFragment!!)
                        transaction.show(fragment)
                        transaction.commit()
                    }
                }
                // Must follow the commit so the next call hides this fragment and onBackPressed
                // sees the right tab.
                activity.currentFragment = fragment
            }
        }
    }

    /**
     * All three menu items open the same route and differ only in the createType extra.
     */
    override fun onFirstItemClick() {
        ARouter.getInstance().build("/creation/CreationActivity")
            .withString("createType", "PicAI")
            .navigation(this)
    }

    override fun onDrawingAiClick() {
        ARouter.getInstance().build("/creation/CreationActivity")
            .withString("createType", "StickFigure")
            .navigation(this)
    }

    override fun onThirdItemClick() {
        ARouter.getInstance().build("/creation/CreationActivity")
            .withString("createType", "TextAI")
            .navigation(this)
    }

    /**
     * Launched as a coroutine because switchFragment suspends, and the job is tied to the activity
     * lifecycle.
     */
    fun selectTemplateTab(): Job = lifecycleScope.launch {
        mBinding.templateIcon.setImageSrc(R.color.color_home_tab_template_selected)
        mBinding.templateBackground.setImageSrc(R.drawable.bg_home_tab_template_selected)
        mBinding.userLabel.setVisibility(View.GONE)
        mBinding.templateIndicator.setVisibility(View.VISIBLE)
        mBinding.userBackground.setImageSrc(R.drawable.bg_home_tab_user_normal)
        mBinding.templateLabel.setVisibility(View.VISIBLE)
        mBinding.userIndicator.setVisibility(View.GONE)
        // Created only once and then reused, so hide and show keep the same instance.
        if (homeFragment == null) {
            val fragment = HomeFragment()
            fragment.arguments = null
            homeFragment = fragment
        }
        switchFragment(this@HomeActivity, homeFragment!!)
    }

    override fun onBackPressed() {
        if (currentFragment == userFragment) {
            // The cast holds because userFragment is only ever set to a UserFragment.
            val userFragment = userFragment as UserFragment
            // In edit mode the press only clears the selection and is consumed, so the activity
            // stays open.
            if (userFragment.adapter.isEditMode) {
                userFragment.adapter.clearSelection()
                return
            }
        }
        super.onBackPressed()
    }


    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy so onShrinkSatelliteMenu stops receiving events.
        EventBus.getDefault().register(this)
        mBinding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.createButton.setOnClickListener(HomeCreateClickListener(this))
        mBinding.mineButton.setOnClickListener(HomeMineClickListener(this))
        selectTemplateTab()
        mBinding.satelliteMenu.setOnMenuClickListener(this)

        // Auto-login runs only when the launcher already reports a logged-in user.
        val isLogin = WsLoginCenterLauncher.getInstance().isLogin
        if (isLogin) {
            WsLoginCenterLauncher.getInstance().autoLogin(AutoLoginCallback(this))
        }
        workerThread.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        workerThread.quitSafely()
    }

    /**
     * Delivered on the main thread because it touches views; a menu that is mid-animation is left
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShrinkSatelliteMenu(msg: Status.Cancelled) {
        if (mBinding.satelliteMenu.isAnimating) return
        mBinding.satelliteMenu.closeIfExpanded()
    }

}
