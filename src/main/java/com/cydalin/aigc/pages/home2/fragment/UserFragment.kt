/*
 * Shows the user's page, a header followed by a two-column staggered grid of the user's saved
 * works, under a title bar whose controls fade in as the header scrolls away. createView builds
 * the binding by hand, and initView wires the grid, the decoration, the scroll fading and the
 * click listeners onto that binding. initData loads works on the IO dispatcher, moves any still
 * stored under the cache directory into the files directory, and hands them to the adapter on the
 * main thread. The adapter's edit mode decides which title-bar buttons show, and DividerDecoration
 * reads the same adapter state for spacing. EventBus is registered in initView and unregistered in
 * onDestroyView, and binding is null outside that span.
 */
package com.cydalin.aigc.pages.home2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.account.AccountMasker
import app.billing.BillingManager
import app.databinding.MineBinding
import app.event.Status
import app.home.mine.listeners.MinePage
import app.home.mine.listeners.WorkItem
import app.home.user.listener.BatchDeleteClickListener
import app.home.user.listener.BatchDownloadClickListener
import app.home.user.listener.CoinCountObserver
import app.home.user.listener.FragmentIdleHandler
import app.home.user.listener.MineActionClickListener
import app.home.user.listener.MineHeaderClickListener
import app.home.user.listener.MineLoginClickListener
import app.home.user.listener.MineScrollClickListener
import app.home.user.listener.TouchEventPoster
import app.home.user.listener.TrackingClickListener
import app.ui.mvp.BaseMvpFragment
import app.ui.mvp.MvpView
import app.util.ActivityUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydalin.aigc.R
import com.cydalin.aigc.data.AppDatabase
import com.cydalin.aigc.data.EmptyWorkResource
import com.cydalin.aigc.pages.home2.HomeActivity
import com.cydalin.aigc.views.OffsetStaggeredGridLayoutManager
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.common.login.LoginManager
import app.log.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class UserFragment : BaseMvpFragment(), MvpView, LifecycleObserver {

    companion object

    /**
     * Created on first access and tied to viewLifecycleOwner's scope, so the first read must come
     * after the view exists, since Fragment.getViewLifecycleOwner throws before that. The same
     * instance is kept for any later views of this fragment.
     */
    val adapter by lazy {
        MinePage(activity, viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Non-null only from createView until onDestroyView. Every binding!! below assumes it runs
     * inside that window.
     */
    @JvmField
    var binding: MineBinding? = null

    /**
     * Assigned in initView and read by the scroll listener. Its offset holds the estimated scroll
     * distance that drives the title fading.
     */
    private lateinit var mLayoutManager: OffsetStaggeredGridLayoutManager


    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.mine, container, false)
        // 逐个查找布局中的视图，缺失时抛出异常
        var missingId = R.id.delete_button
        run bind@{
            val deleteButton = view.findViewById<TextView>(R.id.delete_button) ?: return@bind
            missingId = R.id.edit_bar
            val editBar = view.findViewById<ConstraintLayout>(R.id.edit_bar) ?: return@bind
            missingId = R.id.download_button
            val downloadButton = view.findViewById<TextView>(R.id.download_button) ?: return@bind
            missingId = R.id.menu_icon
            val menuIcon = view.findViewById<ImageView>(R.id.menu_icon) ?: return@bind
            missingId = R.id.recycler
            val recycler = view.findViewById<RecyclerView>(R.id.recycler) ?: return@bind
            missingId = R.id.title_bar
            val titleBar = view.findViewById<ConstraintLayout>(R.id.title_bar) ?: return@bind
            missingId = R.id.cancel_button
            val cancelButton = view.findViewById<TextView>(R.id.cancel_button) ?: return@bind
            missingId = R.id.manage_button
            val manageButton = view.findViewById<TextView>(R.id.manage_button) ?: return@bind
            missingId = R.id.user_name_text
            val userNameText = view.findViewById<TextView>(R.id.user_name_text) ?: return@bind
            missingId = R.id.select_all_button
            val selectAllButton = view.findViewById<TextView>(R.id.select_all_button) ?: return@bind
            missingId = R.id.tv_title
            val titleText = view.findViewById<TextView>(R.id.tv_title) ?: return@bind
            val inflate = MineBinding(
                view as ConstraintLayout, deleteButton, editBar, downloadButton, menuIcon,
                recycler, titleBar, cancelButton, manageButton, userNameText, selectAllButton, titleText
            )
            binding = inflate
            // A non-local return from createView out of the inline run block. Reaching the code
            // after the block therefore means a lookup failed.
            return inflate.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun createPresenter(): BasePresenter<*> = UserFragPresenter(lifecycleScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for process-wide lifecycle events so that onAppForeground receives ON_START.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in initView. After binding is cleared, any binding!!
        // access throws NullPointerException instead of touching views of the destroyed hierarchy.
        EventBus.getDefault().unregister(this)
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible: it reports the page view and redraws every
        // item.
        if (!hidden) {
            try {
                SensorsDataAPI.sharedInstance().track("MinePage_show")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            adapter.notifyDataSetChanged()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {

        val username = AccountMasker.maskAccount(null)
        binding!!.userNameText.text = username

        val recycler = binding!!.recycler
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans on its own, and the scroll listener below invalidates span assignments on each
        // scroll-state change.
        val manager = OffsetStaggeredGridLayoutManager(
            2,
            RecyclerView.VERTICAL
        )
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        this.mLayoutManager = manager
        recycler.layoutManager = manager
        recycler.adapter = adapter
        adapter.clickCallback = object : MinePage.ClickCallback {
            override fun onUserClick(relativeView: View) {
                // Logged-in users open the user info page on the top activity. Others are sent to
                // login through the host activity, which is skipped when the fragment is detached.
                if (WsLoginCenterLauncher.getInstance().isLogin) {
                    try {
                        SensorsDataAPI.sharedInstance().track("MinePage_user_click")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    ARouter.getInstance()
                        .build("/home2/userInfoAct")
                        .navigation(ActivityUtils.getTopActivity())
                } else {
                    activity?.let {
                        LoginManager.instance.login(it)
                    }
                }
            }

            override fun onSelectAllChanged(isAllCheck: Boolean) {

                binding!!.selectAllButton.text = if (isAllCheck) "取消全选" else "全选"
            }

            override fun onEditModeChanged(visibility: Int) {
                // The edit bar follows the given visibility, and the title bar swaps sets. In edit
                // mode cancel and select-all appear while menu, title and manage hide, and the
                // reverse holds otherwise. The scroll listener later changes only alpha, except
                // for menuIcon's visibility.
                binding!!.editBar.visibility = visibility
                if (visibility == View.VISIBLE) {
                    binding!!.cancelButton.visibility = View.VISIBLE
                    binding!!.selectAllButton.visibility = View.VISIBLE

                    binding!!.menuIcon.visibility = View.GONE
                    binding!!.titleText.visibility = View.GONE
                    binding!!.manageButton.visibility = View.GONE
                } else {
                    binding!!.titleText.visibility = View.VISIBLE
                    binding!!.manageButton.visibility = View.VISIBLE
                    binding!!.menuIcon.visibility = View.VISIBLE

                    binding!!.cancelButton.visibility = View.GONE
                    binding!!.selectAllButton.visibility = View.GONE
                }
            }

            override fun onTabBarVisibilityChanged(visibility: Int) {
                // Assumes the host is HomeActivity. Any other host makes this cast throw.
                val home = activity as HomeActivity
                home.mBinding.navBar.visibility = visibility
                home.mBinding.navDivider.visibility = visibility
            }
        }

        val resources = recycler.resources
        // Height of the title bar. It is subtracted from the header's bottom to find where the
        // title controls snap to full opacity.
        val barHeight = resources.getDimension(R.dimen.title_bar_height2)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (recyclerView.layoutManager is StaggeredGridLayoutManager) {

                    val extLayoutManager =
                        recyclerView.layoutManager as StaggeredGridLayoutManager

                    // Any scroll-state change drops cached span assignments and reruns the item
                    // decorations. DividerDecoration then recomputes insets from each item's
                    // current spanIndex.
                    extLayoutManager.invalidateSpanAssignments()

                    // 确保ItemDecoration重新设置
                    recyclerView.invalidateItemDecorations()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no attached children there is nothing to measure from, so offset resets to
                // 0.
                if (mLayoutManager.childCount == 0) {
                    mLayoutManager.offset = 0
                }
                try {
                    val firstVisibleItemPositions =
                        mLayoutManager.findFirstVisibleItemPositions(IntArray(mLayoutManager.spanCount))

                    if (firstVisibleItemPositions.isNotEmpty()) {
                        val firstVisibleItem = mLayoutManager.findViewByPosition(
                            firstVisibleItemPositions[0]
                        )
                        if (firstVisibleItem != null) {


                            // Offset estimates the total scroll distance: how far the first
                            // visible item's top sits above the list, plus the stored heights of
                            // all earlier positions, with 0 for unknown heights. Example: first
                            // visible position 3 at y = -40, with heights 600, 300 and 320 before
                            // it, gives 40 + 1220 = 1260.
                            mLayoutManager.offset = -firstVisibleItem.y.toInt()

                            for (i in 0 until firstVisibleItemPositions[0]) {

                                mLayoutManager.offset += mLayoutManager.childHeights[i] ?: 0
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in the lookup falls back to offset 0, which the code below
                    // treats as the top of the list.
                    mLayoutManager.offset = 0
                }

                // Fade fraction of the title bar between the adapter's fade start and fade end.
                // Example: start 100, end 300 and offset 200 give 100 / 200 = 0.5. Below the start
                // the title bar is fully transparent and the name text keeps its alpha.
                val changeBarHeight = (mLayoutManager.offset - adapter.titleFadeStart()).toFloat()
                if (changeBarHeight >= 0) {
                    val alpha = changeBarHeight / (adapter.titleFadeEnd() - adapter.titleFadeStart())
                    binding!!.userNameText.alpha = alpha
                    binding!!.titleBar.alpha = changeBarHeight / (adapter.titleFadeEnd() - adapter.titleFadeStart())
                } else {
                    binding!!.titleBar.alpha = 0f
                }

                // Both bounds fall back to 0 when the header holder or its binding is absent.
                val scrollRange = mLayoutManager.offset - (adapter.headerHolder?.binding?.headerContent?.top ?: 0)
                val maxScrollY = (adapter.headerHolder?.binding?.headerContent?.bottom ?: 0) - barHeight


                // Past the header top, menuIcon shows only outside edit mode. tempRanges is the
                // share of the header height already scrolled. Example: scrollRange 150 over a 600
                // header gives 0.25, so the title controls get alpha 0.25 and the user name 0.75.
                if (scrollRange >= 0) {
                    if (adapter.isEditMode) {
                        binding!!.menuIcon.visibility = View.GONE
                    } else {
                        binding!!.menuIcon.visibility = View.VISIBLE
                        binding!!.menuIcon.alpha = 1f
                    }
                    val tempRanges =
                        scrollRange.toFloat() / (adapter.headerHolder?.binding?.headerContent?.height ?: 0)

                    // Scrolling down always applies the proportional fade. Scrolling up applies it
                    // only while offset is below maxScrollY, and beyond that every title control
                    // snaps to fully opaque and the user name is hidden.
                    if (dy > 0) {

                        if (adapter.isEditMode) {
                            binding!!.cancelButton.alpha = tempRanges
                            binding!!.selectAllButton.alpha = tempRanges
                        } else {
                            binding!!.titleText.alpha = tempRanges
                            binding!!.manageButton.alpha = tempRanges
                        }
                        // This overwrites the user-name alpha set from the title-bar fade above,
                        // so in this branch the header-based fraction wins.
                        binding!!.userNameText.alpha = 1 - tempRanges
                    } else {

                        if (mLayoutManager.offset < maxScrollY) {
                            if (adapter.isEditMode) {
                                binding!!.cancelButton.alpha = tempRanges
                                binding!!.selectAllButton.alpha = tempRanges
                            } else {
                                binding!!.titleText.alpha = tempRanges
                                binding!!.manageButton.alpha = tempRanges
                            }
                            binding!!.userNameText.alpha = 1 - tempRanges
                        } else {
                            binding!!.userNameText.alpha = 0f
                            binding!!.titleText.alpha = 1f
                            binding!!.manageButton.alpha = 1f
                            binding!!.cancelButton.alpha = 1f
                            binding!!.menuIcon.alpha = 1f
                            binding!!.selectAllButton.alpha = 1f
                        }
                    }
                } else {
                    // Above the header top everything returns to the header state: the title
                    // controls are transparent and the menu icon and user name are fully shown.
                    binding!!.cancelButton.alpha = 0f
                    binding!!.selectAllButton.alpha = 0f
                    binding!!.titleText.alpha = 0f
                    binding!!.manageButton.alpha = 0f
                    binding!!.menuIcon.visibility = View.VISIBLE
                    binding!!.menuIcon.alpha = 1f
                    binding!!.userNameText.alpha = 1f
                }

            }
        })

        // DividerDecoration reads this fragment's adapter for edit mode, empty state and item
        // count on every offset pass.
        recycler.addItemDecoration(DividerDecoration(recycler, this@UserFragment))
        recycler.setOnTouchListener(TouchEventPoster.instance)
        // Registration happens once per view and is undone in onDestroyView. EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this)

        BillingManager.balance.observe(
            this,
            CoinCountObserver(this)
        )

        // Each of these listeners receives this fragment and acts through it.
        binding!!.deleteButton.setOnClickListener(BatchDeleteClickListener(this))

        binding!!.downloadButton.setOnClickListener(BatchDownloadClickListener(this))

        binding!!.menuIcon.setOnClickListener(MineLoginClickListener(this))

        binding!!.manageButton.setOnClickListener(MineHeaderClickListener(this))

        binding!!.cancelButton.setOnClickListener(MineScrollClickListener(this))

        binding!!.selectAllButton.setOnClickListener(MineActionClickListener(this))

        binding!!.editBar.setOnClickListener(TrackingClickListener.instance)
    }

    override fun onResume() {
        super.onResume()
        // Billing info is synced only when the network is up and a user is logged in. Any
        // exception from the check or the sync is swallowed, so onResume always continues.
        try {
            if (ActivityUtils2.isNetworkAvailable(requireContext())
                && WsLoginCenterLauncher.getInstance().isLogin
            ) {
                BillingManager.syncBillingInfo()
            }
        } catch (e: Exception) {

        }
        // The host's isSwitching flag requests one full redraw on resume and is cleared once
        // handled. The cast assumes a HomeActivity host.
        if ((activity as HomeActivity).isSwitching) {
            adapter.notifyDataSetChanged()
            (activity as HomeActivity).isSwitching = false
        }
    }

    /**
     * Receives ON_START of the whole process through the observer added in onCreate. The body is
     * empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {

    }


    override fun initData() {
        // 在IO线程读写数据库数据，在主线程更新UI
        lifecycleScope.launch(Dispatchers.IO) {
            val context = activity
            // works is null when the activity is gone or no user id is known. Otherwise it is the
            // database list for that user, with the id converted to Long.
            val works =
                if (context != null) {
                    WSLoginCenterRequestManager.getInstance().userId?.let { userId ->
                        AppDatabase.getInstance(context)
                            .workResourceDao()
                            .getResourceByUser(userId.toLong())
                    }
                } else {
                    null
                }
            works?.forEach {
                // fillInfoWhenStickFigure runs on every loaded work before migration and display.
                it.fillInfoWhenStickFigure()
            }
            // 将缓存目录下的作品迁移到应用文件目录
            activity?.let {
                Logger.d("UserFragment", "copyToAppFiles")
                val cacheFilePath = it.cacheDir.absolutePath
                val appFilePath = it.filesDir.absolutePath
                works?.forEach { work ->
                    if (work.rootPath.startsWith(cacheFilePath)) {
                        val newPath = work.rootPath.replace(cacheFilePath, appFilePath)
                        if (FileUtils.moveDir(File(work.rootPath), File(newPath), null)) {
                            work.rootPath = newPath
                            val srcWorkImage = work.imagePath
                            val dstWorkImage = srcWorkImage.replace(cacheFilePath, appFilePath)
                            // The cover image is moved on its own, and its new path is stored
                            // whatever this move returns.
                            FileUtils.move(srcWorkImage, dstWorkImage)
                            work.imagePath = dstWorkImage

                            // 修改结果图地址
                            val result = work.result
                            if (result != null) {
                                val newImages = ArrayList<String>()
                                val newMasks = ArrayList<String>()
                                result.images.forEach { image ->
                                    if (image != null && image.isNotEmpty()) {
                                        val oldImagePath = image
                                        val newImagePath =
                                            image.replace(cacheFilePath, appFilePath)
                                        if (newImagePath.isNotEmpty()) {
                                            // The file may already be at the new path, for example
                                            // after moving with its directory, so it is moved only
                                            // when absent. The new path is kept either way, while
                                            // null or empty entries are dropped.
                                            if (!FileUtils.isFileExists(newImagePath)) {
                                                FileUtils.move(oldImagePath, newImagePath)
                                            }
                                            newImages.add(newImagePath)
                                        }
                                    }
                                }
                                result.masks.forEach { mask ->
                                    if (mask != null && mask.isNotEmpty()) {
                                        val oldMaskPath = mask
                                        val newMaskPath = mask.replace(cacheFilePath, appFilePath)
                                        if (newMaskPath.isNotEmpty()) {
                                            if (!FileUtils.isFileExists(newMaskPath)) {
                                                FileUtils.move(oldMaskPath, newMaskPath)
                                            }
                                            newMasks.add(newMaskPath)
                                        }
                                    }
                                }
                                // The lists are rebuilt in place and keep their original order.
                                result.images.clear()
                                result.masks.clear()
                                result.images.addAll(newImages)
                                result.masks.addAll(newMasks)
                            }
                            // Persists the updated paths. This runs only for works whose directory
                            // move succeeded.
                            work.updateProperty(it, work.result)
                        }
                    }
                }
                Logger.e("UserFragment", "copyToAppFiles")
            }

            withContext(Dispatchers.Main) {
                // Back on the main thread. No works, whether from no activity, no user or an empty
                // list, shows the empty state.
                if (works.isNullOrEmpty()) {
                    adapter.showEmpty()
                } else {
                    adapter.items.clear()
                    adapter.isEmptyState = false
                    // Item 0 is always a header entry of type 3 holding an empty resource,
                    // followed by one type 0 item per work. items.size is therefore the work count
                    // plus one, and DividerDecoration's parity rule counts that total.
                    adapter.items.add(WorkItem(3, EmptyWorkResource()))
                    adapter.items.addAll(works.map { WorkItem(0, it) })
                    adapter.notifyDataSetChanged()
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onLoginSuccess(userInfo: UserInfo) {
        // Runs on the main thread after login: initData reloads the new user's works and the name
        // text is reset.
        initData()
        val username = AccountMasker.maskAccount(null)
        binding!!.userNameText.text = username
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataUpdate(message: Status.Failure) {
        // Looper.myQueue is the main queue here because the subscription uses ThreadMode.MAIN. The
        // handler runs once that queue goes idle.
        Looper.myQueue().addIdleHandler(FragmentIdleHandler(this))
    }


}
