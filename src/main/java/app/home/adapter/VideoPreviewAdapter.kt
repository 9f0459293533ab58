/*
 * Shows a fixed set of seven preview pages that cycle through three LocalVideoItem styles. Each
 * page draws its frame background, overlay colour and two images from its style. Each holder owns
 * a TextureView and turns its SurfaceTexture into a Surface. It passes that Surface, with the
 * holder's position, to the callback copied from surfaceCallback when the holder was made.
 * Attached holders are kept in holders, keyed by position, and removed on detach.
 */
package app.home.adapter

import android.graphics.SurfaceTexture
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoPlayerBinding
import app.resource.style.LocalVideoItem
import app.resource.style.ToastStyleOne
import app.resource.style.ToastStyleThree
import app.resource.style.ToastStyleTwo
import com.davemorrissey.labs.subscaleview.R

class VideoPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position i uses styles[i]; the three styles repeat in order, so positions 0, 3 and 6 share
     * ToastStyleOne.
     */
    @JvmField
    val styles = arrayListOf<LocalVideoItem>(
        ToastStyleOne,
        ToastStyleTwo,
        ToastStyleThree,
        ToastStyleOne,
        ToastStyleTwo,
        ToastStyleThree,
        ToastStyleOne
    )

    @JvmField
    val holders = SparseArray<VideoPreviewHolder>()

    /**
     * Copied into each holder in onCreateViewHolder, so a later change reaches only holders
     * created afterwards.
     */
    var surfaceCallback: ((position: Int, surface: Surface?) -> Unit)? = null

    @JvmField
    var defaultType: Int = 1

    val size get() = styles.size
    override fun getItemCount() = styles.size

    /**
     * Every style field is reapplied on each bind, and imageTwo is made visible each time, so
     * nothing depends on what a recycled view showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as VideoPreviewHolder
        viewHolder.binding.frame.setBackgroundResource(styles[position].backgroundRes)
        viewHolder.binding.overlay.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, styles[position].colorRes))
        viewHolder.binding.imageOne.setImageResource(styles[position].imageOneRes)
        viewHolder.binding.imageTwo.setImageResource(styles[position].imageTwoRes)
        viewHolder.binding.imageTwo.visibility = View.VISIBLE
        viewHolder.binding.frame.apply {
            // The listener captures the bound position, and the frame's listener is replaced on
            // every bind.
            setOnClickListener(CreationItemClickListener(this@VideoPreviewAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.video_player, parent, false)
        // Binds the inflated layout's views, reporting the first missing id
        var missingId = R.id.overlay
        val relativeLayout = view.findViewById<RelativeLayout>(R.id.overlay)
        if (relativeLayout != null) {
            missingId = R.id.content
            val frame = view.findViewById<FrameLayout>(R.id.content)
            if (frame != null) {
                missingId = R.id.iv_cover
                val imageView1 = view.findViewById<ImageView>(R.id.iv_cover)
                if (imageView1 != null) {
                    missingId = R.id.iv_thumbnail
                    val imageView2 = view.findViewById<ImageView>(R.id.iv_thumbnail)
                    if (imageView2 != null) {
                        missingId = R.id.cover
                        val imageView3 = view.findViewById<ImageView>(R.id.cover)
                        if (imageView3 != null) {
                            missingId = R.id.texture_view
                            val textureView = view.findViewById<TextureView>(R.id.texture_view)
                            if (textureView != null) {
                                val binding = VideoPlayerBinding(
                                    view as ConstraintLayout,
                                    relativeLayout,
                                    frame,
                                    imageView1,
                                    imageView2,
                                    imageView3,
                                    textureView
                                )
                                // The holder gets the surface callback here, before its
                                // TextureView can report a surface.
                                return VideoPreviewHolder(binding).also {
                                    it.callback = surfaceCallback
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as VideoPreviewHolder
        super.onViewAttachedToWindow(viewHolder)
        // Keyed by absoluteAdapterPosition at attach; a holder attached later at the same position
        // replaces the entry.
        holders.put(viewHolder.absoluteAdapterPosition, viewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as VideoPreviewHolder
        super.onViewDetachedFromWindow(viewHolder)
        // The entry is found by holder, since the position may have changed since it was attached.
        val index = holders.indexOfValue(viewHolder)
        if (index >= 0) holders.removeAt(index)
    }

    inner class VideoPreviewHolder(
        @JvmField val binding: VideoPlayerBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Non-null only between the texture becoming available and being destroyed.
         */
        var surface: Surface? = null
        var callback: ((position: Int, surface: Surface?) -> Unit)? = null

        init {
            val sstl = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    this@VideoPreviewHolder.surface = Surface(surface)
                    // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder is not
                    // bound when the texture appears.
                    callback?.invoke(bindingAdapterPosition, this@VideoPreviewHolder.surface)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Releases the Surface made from this texture. Returning true lets the
                    // TextureView release the SurfaceTexture itself, after which nothing more is
                    // drawn into it.
                    this@VideoPreviewHolder.surface?.release()
                    this@VideoPreviewHolder.surface = null
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }
            }
            // Set once per holder, so the listener stays with the view through recycling and
            // rebinding.
            binding.textureView.surfaceTextureListener = sstl
        }
    }
}
