/*
 * Shows the home page as a two-column staggered grid that is filled once from the "template" group
 * of a PaintResource event received over EventBus, after initData asks PaintResourceManager for
 * group "all". initView registers for events and wires the list, and onDestroyView undoes it.
 * Pause, resume and destroy are passed on to every holder the adapter tracks. Clicking an item
 * puts its image in animImageView, and a scroll leaving the idle state posts Status.Cancelled.
 */
package com.cydalin.aigc.pages.home2.fragment.home

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cydalin.aigc.R
import app.databinding.AnimListBinding
import app.home.adapter.HomeMainAdapter
import com.cydalin.aigc.pages.home2.fragment.home.bean.Footer
import com.cydalin.aigc.pages.home2.fragment.home.bean.ResourceEx
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager
import app.ui.mvp.BaseMvpFragment
import app.ui.mvp.MvpView
import app.event.Status
import com.cydalin.process.bean.PaintResource
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class HomeFragment : BaseMvpFragment(), MvpView {

    companion object

    /**
     * Non-null only between createView and onDestroyView; the binding!! uses in initView and the
     * click callback rely on that order.
     */
    private var binding: AnimListBinding? = null
    /**
     * Like the adapter, this outlives the view and is never reset, so a recreated view keeps its
     * items and later events add nothing.
     */
    private var templateLoaded = false

    override fun createPresenter() = HomeFragPresenter(lifecycleScope)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        AnimListBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

    override fun onDestroyView() {
        // Matches the register call in initView, so onFetchData stops touching the adapter once
        // the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        adapter.holders.forEach { _, holder -> holder.destroy() }
        binding = null
    }

    override fun initData() {
        (getPresenter() as HomeFragPresenter).apply {
            PaintResourceManager.loadGroupData("all")
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        adapter.apply {
            itemClickCallback = {
                binding!!.animImageView.setImageSrc(it.imageSrc)
            }
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        with(binding!!.recyclerView) {
            this.layoutManager = layoutManager
            adapter = this@HomeFragment.adapter
            // Guards against a second decoration and scroll listener if initView runs again on the
            // same RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingDecoration(this))
                // Holds the last scroll state and starts at 0, which is SCROLL_STATE_IDLE, so the
                // first drag counts as leaving idle.
                val ref = Ref.IntRef()
                addOnScrollListener(ScrollStateListener(ref))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchData(res: PaintResource) {
        // If several groups are named "template", the last one wins. If there is none, the method
        // returns before templateLoaded is set, so a later event can still fill the list.
        val group = res.groupList?.findLast { it.groupName == "template" } ?: return
        if (templateLoaded) return
        with(adapter) {
            // This is set before resourceList is checked, so a null or empty list still marks the
            // template as loaded and later events are ignored.
            templateLoaded = true
            (group.resourceList?.map { ResourceEx(it) } ?: return).run {
                // 添加数据，末尾追加 Footer
                if (isNotEmpty()) {
                    // For example, with 0 existing items and 5 resources, start is 0, the size
                    // becomes 6 with the Footer, and the call is notifyItemRangeInserted(0, 6).
                    val start = items.size
                    items.addAll(this)
                    items.add(Footer())
                    notifyItemRangeInserted(start, items.size - start)
                }
            }
        }
    }

    // 适配器
    private val adapter = HomeMainAdapter()

    override fun onPause() {
        super.onPause()
        adapter.holders.forEach { _, holder -> holder.pause() }
    }

    override fun onResume() {
        super.onResume()
        adapter.holders.forEach { _, holder -> holder.resume() }
    }

    // 间距
    class SpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            // The first adapter item gets a larger bottom gap and no left offset. All other items
            // get px_20 at the bottom and a left offset chosen by column.
            if (itemPosition == 0) {
                outRect.bottom = recyclerView.resources.getDimensionPixelOffset(R.dimen.px_30)
            } else {
                outRect.bottom = recyclerView.resources.getDimensionPixelOffset(R.dimen.px_20)
                val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val spanIndex = lp.spanIndex
                // With two spans, index 0 is the left column and gets px_24, and index 1 gets
                // px_58.
                if (spanIndex % 2 == 0) {
                    // 第一列
                    outRect.left = recyclerView.resources.getDimensionPixelOffset(R.dimen.px_24)
                } else {
                    // 第二列
                    outRect.left = recyclerView.resources.getDimensionPixelOffset(R.dimen.px_58)
                }
            }
        }

    }

    // 开始滚动时发送 Cancelled 事件
    class ScrollStateListener(private val ref: Ref.IntRef) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The event is posted only when the list moves out of idle. IDLE to DRAGGING posts,
            // DRAGGING to SETTLING does not, and SETTLING to IDLE re-arms the check.
            if (newState != RecyclerView.SCROLL_STATE_IDLE && ref.element == RecyclerView.SCROLL_STATE_IDLE) {
                EventBus.getDefault().post(Status.Cancelled)
            }
            ref.element = newState
        }

    }

}
