/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager from a list of RvItemData that
 * starts with a single Header. getItemViewType maps each item to a type code. onCreateViewHolder
 * turns that code into one of three rows: a full-span header holder, an image card sized by aspect
 * ratio, or a full-span blank spacer. onBindViewHolder hands the position to the holder's own
 * bind. Attached holders are tracked in holders by adapter position and dropped on detach, with
 * onAttached and onDetached called on each.
 */
package app.home.adapter

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.databinding.PagerBinding
import app.databinding.ShimmerCardBinding
import app.home.player.listener.BaseViewHolder2
import app.resource.style.LocalVideoItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.cydalin.aigc.pages.home2.fragment.home.adapter.ItemClickForwarder
import com.cydalin.aigc.pages.home2.fragment.home.bean.Footer
import com.cydalin.aigc.pages.home2.fragment.home.bean.Header
import com.cydalin.aigc.pages.home2.fragment.home.bean.Resource
import com.cydalin.aigc.pages.home2.fragment.home.bean.ResourceEx
import com.cydalin.aigc.pages.home2.fragment.home.bean.RvItemData
import com.cydalin.aigc.pages.home2.fragment.home.vh.HomeLocalHolder
import com.cydalin.common.views.ViewPager2Container
import com.cydalin.common.views.roundImage.RoundedImageView
import com.cydalin.aigc.R

class HomeMainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is mutable and public, and getItemCount and every bind read it directly, so the
     * view reflects changes to it only once the adapter is notified.
     */
    val items = arrayListOf<RvItemData>(
        Header()
    )

    /**
     * Maps the absoluteAdapterPosition at attach time to the attached holder; an entry lives only
     * while its holder is attached.
     */
    val holders = SparseArray<BaseViewHolder2>()
    var itemClickCallback: ((localVideoItem: LocalVideoItem) -> Unit)? = null

    override fun getItemCount() = items.size
    /**
     * Type codes: 0 header, 1 square or unknown ratio, 2 for 16:9, 3 for 9:16, 5 for 3:4, 6 for
     * 4:3, and 4 footer or spacer. Positions past the end and unmatched item classes also get 4.
     * Only ResourceEx reads 3:4 and 4:3; a Resource with either ratio falls to 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position) ?: return 4
        when (item) {
            is Header -> {
                return 0
            }

            is Resource -> {
                val xe = item.extraObject
                return when (xe.videoRatio) {
                    "16:9" -> 2
                    "9:16" -> 3
                    else -> 1
                }
            }
            is ResourceEx -> {
                return when (item.icPaint.ratio) {
                    "9:16" -> 3
                    "16:9" -> 2
                    "3:4" -> 5
                    "4:3" -> 6
                    else -> 1
                }
            }
            is Footer -> {
                return 4
            }
        }
        return 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder from onCreateViewHolder to extend BaseViewHolder2; the
        // holder looks up its own item in items.
        val baseViewHolder = holder as BaseViewHolder2
        baseViewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 builds the header from the pager layout, checking each required child in turn
        // before making PagerBinding.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pager, parent, false)
            // Binds the inflated layout's views, reporting the first missing id
            var missingId = R.id.image_left
            val imageView1 = view.findViewById<ImageView>(R.id.image_left)
            if (imageView1 != null) {
                missingId = R.id.image_right
                val imageView2 = view.findViewById<ImageView>(R.id.image_right)
                if (imageView2 != null) {
                    missingId = R.id.pager
                    val pager = view.findViewById<ViewPager2>(R.id.pager)
                    if (pager != null) {
                        missingId = R.id.tv_title
                        val textView = view.findViewById<TextView>(R.id.tv_title)
                        if (textView != null) {
                            missingId = R.id.pager_container
                            val container = view.findViewById<ViewPager2Container>(R.id.pager_container)
                            if (container != null) {
                                val binding = PagerBinding(
                                    view as ConstraintLayout,
                                    imageView1,
                                    imageView2,
                                    pager,
                                    textView,
                                    container
                                )
                                val holder = HomeLocalHolder(binding)
                                // Inflating with the parent gives the view layout params generated
                                // by the layout manager, so this cast expects a
                                // StaggeredGridLayoutManager; full span makes the header cover
                                // every column.
                                holder.itemView.layoutParams.let {
                                    it as StaggeredGridLayoutManager.LayoutParams
                                    it.isFullSpan = true
                                }
                                // Page selection events from the header go to an
                                // ItemClickForwarder built around this adapter.
                                holder.pageSelectListener = ItemClickForwarder(this)
                                return holder
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; missingId then holds the id being looked
            // up, and its resource name goes into the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 5 || viewType == 6) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.shimmer_card, parent, false)
            // Binds the inflated layout's views, reporting the first missing id
            var missingId = R.id.cover
            val coverView = view.findViewById<RoundedImageView>(R.id.cover)
            if (coverView != null) {
                missingId = R.id.shimmer
                val shimmer = view.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                if (shimmer != null) {
                    val binding = ShimmerCardBinding(view as ConstraintLayout, coverView, shimmer)
                    return SizedResourceViewHolder(viewType, binding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            // Type 4 and any other code get an empty View that is dp_52 tall and spans all
            // columns; its holder's bind returns at the type check.
            val view = View(parent.context)
            val f = StaggeredGridLayoutManager.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                parent.context.resources.getDimensionPixelOffset(R.dimen.dp_52)
            )
            f.isFullSpan = true
            view.layoutParams = f
            return SpacerViewHolder(view)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BaseViewHolder2
        super.onViewAttachedToWindow(viewHolder)
        viewHolder.onAttached()
        // A later attach at the same position replaces the earlier entry.
        holders.put(viewHolder.absoluteAdapterPosition, viewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BaseViewHolder2
        super.onViewDetachedFromWindow(viewHolder)
        viewHolder.onDetached()
        // The lookup scans by value, because the holder's position may have changed since it was
        // attached and the key might no longer match.
        val index = holders.indexOfValue(viewHolder)
        if (index >= 0) holders.removeAt(index)
    }

    /**
     * Loads a ResourceEx item's preview into cover, with the layout's shimmer running until Glide
     * reports success or failure.
     */
    open inner class ResourceViewHolder(itemView: View) : BaseViewHolder2(itemView) {
        /**
         * Null when the item view has no cover child, as with the spacer's plain View.
         */
        val cover: ImageView? = itemView.findViewById(R.id.cover)

        override fun bind(position: Int) {
            val type = getItemViewType(position)
            // Footer and spacer rows stop here, and Resource items stop at the ResourceEx cast
            // below, so only ResourceEx rows load an image.
            if (type == 4) {
                return
            }
            val item = items.getOrNull(position) ?: return
            val rei = ((item as? ResourceEx) ?: return)
            val paint = rei.icPaint ?: return
            val l = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer)
            // cover!! relies on the shimmer card layout, where the cover id was checked in
            // onCreateViewHolder.
            Glide.with(itemView.context)
                .load(paint.v1PreviewUrl)
                .listener(ShimmerGlideListener(l))
                .into(cover!!)
            // The click listener is replaced on every bind, so a recycled view acts on the paint
            // of its current item.
            itemView.setOnClickListener(TemplateClickListener(paint))
        }

        /**
         * Both outcomes end the shimmer. onResourceReady also returns false, so Glide still places
         * the loaded drawable into cover.
         */
        inner class ShimmerGlideListener(private val layout: ShimmerFrameLayout?) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false leaves failure handling to Glide. The shimmer is stopped and
                // hidden on failure.
                layout?.stopShimmer()
                layout?.hideShimmer()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // Stops the placeholder shimmer and hides it once the image is ready
                layout?.stopShimmer()
                layout?.hideShimmer()
                return false
            }
        }
    }

    /**
     * Resizes cover to the item's aspect ratio before the shared bind loads the image.
     */
    inner class SizedResourceViewHolder(val ratioType: Int, mBinding: ShimmerCardBinding) :
        ResourceViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            cover?.let {
                val params = (it.layoutParams as FrameLayout.LayoutParams)
                // Height comes from the width in the layout params, multiplied before dividing in
                // integer math. With a width of 300, code 2 gives 2700/16 = 168, code 3 gives
                // 4800/9 = 533, code 5 gives 400 and code 6 gives 225.
                params.height = when (ratioType) {
                    1 -> params.width * 1 / 1
                    2 -> params.width * 9 / 16
                    3 -> params.width * 16 / 9
                    5 -> params.width * 4 / 3
                    6 -> params.width * 3 / 4
                    else -> params.width * 1 / 1
                }
                // Reassigning layoutParams makes the view request a new layout with the changed
                // height.
                it.layoutParams = params
            }

            super.bind(position)
        }
    }

    /**
     * Adds nothing to ResourceViewHolder; it gives spacer rows a BaseViewHolder2, so the casts in
     * bind and in the attach hooks succeed.
     */
    inner class SpacerViewHolder(itemView: View) : ResourceViewHolder(itemView)
}
