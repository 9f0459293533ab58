/*
 * Drives a looping ViewPager2 of video previews and plays the selected page's raw-resource video
 * through one shared MediaPlayer. Page selection, surface creation and refreshSurface all lead
 * into prepareVideo, which resets the player, points it at the page's resource and attaches it to
 * that page's Surface. When a scroll settles, edge pages are swapped without animation for their
 * matching inner positions. currentPosition and currentItem are shared state read by the surface
 * callback and refreshSurface, so they have to be set before those paths run.
 */
package com.cydalin.aigc.pages.home2.fragment.home.vh

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.databinding.PagerBinding
import app.home.adapter.VideoPreviewAdapter
import app.resource.style.LocalVideoItem
import app.home.player.listener.BaseViewHolder2
import app.home.player.listener.CompletionListener
import app.home.player.listener.ErrorListener
import app.home.player.listener.InfoListener
import app.home.player.listener.PageChangeListener
import app.home.player.listener.PreparedListener

class HomeLocalHolder(val binding: PagerBinding) : BaseViewHolder2(binding.root) {

    companion object {
        const val VIEW_TYPE_LOCAL = 0
    }

    val context: Context = binding.root.context
    @JvmField
    val adapter = VideoPreviewAdapter()

    var player: MediaPlayer? = MediaPlayer()

    @JvmField
    var currentPosition = 1

    var currentItem: LocalVideoItem? = null

    var pageSelectListener: ((LocalVideoItem) -> Unit)? = null

    /**
     * A page's surface can arrive after the page was selected, so playback for the current page is
     * also started from here; this relies on currentItem, which init sets at its end.
     */
    init {
        // surface创建成功回调
        adapter.surfaceCallback =
            { position: Int, surface: Surface? ->
                if (position == currentPosition) {
                    // 当前页面
                    surface?.let {
                        prepareVideo(position, currentItem!!.videoRes, surface)
                    }
                }
            }

        val pager = binding.pager

        pager.adapter = adapter

        pager.offscreenPageLimit = 3

        pager.setCurrentItem(1, false)

        pager.setPageTransformer(PageChangeListener.INSTANCE)

        val callback = object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Once the scroll settles on a padding page, jump without animation to its inner
                // copy; for example with adapter.size 7 the jumps are 0→3, 1→4, 5→2 and 6→3.
                if (state == ViewPager2.SCROLL_STATE_IDLE) { // 放手时跳转到新item
                    if (currentPosition == 0) {
                        pager.setCurrentItem(adapter.size - 4, false)
                    }
                    if (currentPosition == 1) {
                        pager.setCurrentItem(adapter.size - 3, false)
                    }
                    if (currentPosition == adapter.size - 2) {
                        pager.setCurrentItem(2, false)
                    }
                    if (currentPosition == adapter.size - 1) {
                        pager.setCurrentItem(3, false)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val item = adapter.styles[position]
                // Only a real change onto pages 2..4 swaps the side images, notifies the listener
                // and restarts video, while landing on an edge page just records the position
                // before the idle jump moves on.
                if (currentPosition != position && position in 2..4) { // change
                    binding.imageLeft.setImageResource(item.leftImage)
                    binding.imageRight.setImageResource(item.rightImage)
                    pageSelectListener?.invoke(item)

                    val holder = adapter.holders[position]
                    val surface = holder?.surface
                    prepareVideo(position, item.videoRes, surface)
                }

                // Position and item are stored on every selection, even when nothing was
                // restarted, because the idle handler and the surface callback compare against
                // them.
                currentPosition = position
                currentItem = item

                adapter.defaultType = position
            }
        }

        pager.registerOnPageChangeCallback(callback)

        // The callback is registered after setCurrentItem(1), so it never saw the first page and
        // the starting state is set by hand here.
        currentPosition = 1 // 默认第一页
        currentItem = adapter.styles[currentPosition]
    }

    override fun release() {
        player?.stop()
        player?.release()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataChanged(position: Int) {

    }

    override fun pause() {
        pausePlayback()
    }

    override fun resume() {
        // Starts only when not already playing, and does nothing while player is null.
        if (player?.isPlaying != true) {
            player?.start()
        }
    }

    /**
     * Re-prepares the current page's video only once its holder has a surface to draw on.
     */
    override fun refreshSurface() {
        val holder = adapter.holders[currentPosition]
        val surface = holder?.surface
        if (surface != null) {
            prepareVideo(currentPosition, currentItem!!.videoRes, surface)
        }
    }

    fun pausePlayback() {
        if (player?.isPlaying == true) {
            player?.pause()
        }
    }

    fun prepareVideo(
        position: Int, resource: Int, surface: Surface?
    ) {
        // Without a surface there is nothing to render to, and holders that are not bound yet
        // yield null.
        if (surface == null) return

        val holder = adapter.holders[position]
        // Show the page's cover while the new video is loading.
        holder?.binding?.cover?.visibility = View.VISIBLE

        player?.let {
            // stop and reset return the shared player to its idle state so that a new data source
            // can be set.
            it.stop()
            it.reset()
            val uri = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/${resource}")
            it.setDataSource(context, uri)
            it.setOnInfoListener(InfoListener(this, position))
            it.setOnErrorListener(ErrorListener(this))
            it.setOnCompletionListener(CompletionListener.INSTANCE)
            it.setOnPreparedListener(PreparedListener.INSTANCE)
            it.setSurface(surface)
            // Preparation runs asynchronously, so this returns before the video is ready and the
            // prepared listener receives the result.
            it.prepareAsync()
        }
    }

    override fun onRecycle() {
        pausePlayback()

        // holders is walked by index through keyAt and valueAt so that every page with a holder
        // gets its cover shown again.
        val holders = adapter.holders
        val size = holders.size()
        if (size > 0) {
            for (i in 0 until size) {
                val key = holders.keyAt(i)
                val holder = holders.valueAt(i)
                holder.binding.cover.visibility = View.VISIBLE
            }
        }
    }

}
