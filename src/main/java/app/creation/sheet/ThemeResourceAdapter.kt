/*
 * Binds ThemeItemData entries to theme_item rows and highlights the entry at selectedPosition.
 * Custom entries (type 2) show an upload icon when they have no thumb. Otherwise they show a
 * Glide-loaded rounded thumbnail with a download-status overlay, and their clicks go to
 * ThemeItemDownloadListener. Other entries show a fixed frame and overlay icon with no status, and
 * their clicks go to ThemeItemClickListener. Both listeners receive the adapter itself with the
 * row's position and item. The list is replaced as a whole through setItems.
 */
package app.creation.sheet

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ThemeItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cydalin.aigc.manager.ResourceStateManager
import com.cydalin.process.bean.ResourceState

/**
 * 主题资源适配器
 */
@SuppressLint("NotifyDataSetChanged")
class ThemeResourceAdapter(
    @JvmField var selectedPosition: Int,
    @JvmField val isInteractive: Boolean,
    @JvmField val indexClickListener: (item: ThemeItemData, position: Int) -> Boolean
) : RecyclerView.Adapter<ThemeResourceAdapter.ThemeViewHolder>() {

    /**
     * 主题项ViewHolder
     */
    inner class ThemeViewHolder(val binding: ThemeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Contents are only replaced through setItems; each bind writes the row's index back into that
     * item's position.
     */
    val items: MutableList<ThemeItemData> = mutableListOf()

    @JvmField var lastPosition = -1

    /**
     * Corner radii in pixels, looked up on the first bind that needs them and cached; 0 means not
     * yet computed.
     */
    var normalSizePx: Int = 0
    var selectedSizePx: Int = 0

    /**
     * 设置数据项
     * @param newItems 新的数据列表
     */
    fun setItems(newItems: List<ThemeItemData>) {
        // The existing list is cleared and refilled in place, so the items reference stays the
        // same, and then every row is rebound.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.theme_item, parent, false)
        // The view is inflated with attachToRoot false because RecyclerView adds it to the parent
        // itself.
        return ThemeViewHolder(ThemeItemBinding.bind(view))
    }

    /**
     * 返回数据项数量
     */
    override fun getItemCount(): Int = items.size

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = items[position]
        // Rewriting position on every bind keeps it matching the item's current index after
        // setItems changes the order.
        item.position = position
        val isSelected = selectedPosition == position

        if (item.isCustom) {
            with(holder.binding) {
                val context = root.context
                // Holders are reused across rows of both kinds, so backgrounds and images left by
                // an earlier bind are cleared before anything is set.
                selectedBorder.background = null
                ivItemThumb.background = null
                iconView.setImageDrawable(null)
                ivItemThumb.setImageDrawable(null)
                overlayIcon.setImageDrawable(null)
                // An empty thumb string shows the upload icon and starts no image load.
                if (TextUtils.isEmpty(item.thumb)) {
                    iconView.setImageResource(R.drawable.ic_paint_upload)
                } else {
                    iconView.setImageResource(R.drawable.round_stroke_bkg)
                    // The thumbnail is center-cropped, then rounded with a radius chosen by
                    // selection. If dp_20 resolves to 52.5, a selected row gets 52 and the others
                    // get 53, because toInt truncates before the one is added.
                    Glide.with(ivItemThumb)
                        .asBitmap()
                        .load(item.thumb)
                        .placeholder(R.drawable.icon_image_placeholder)
                        .apply(
                            RequestOptions.bitmapTransform(
                                MultiTransformation(
                                    CenterCrop(), RoundedCorners(
                                        if (isSelected) {
                                            if (selectedSizePx == 0) {
                                                selectedSizePx = context.resources.getDimension(R.dimen.dp_20).toInt()
                                            }
                                            selectedSizePx
                                        } else {
                                            if (normalSizePx == 0) {
                                                normalSizePx = context.resources.getDimension(R.dimen.dp_20).toInt() + 1
                                            }
                                            normalSizePx
                                        }
                                    )
                                )
                            )
                        )
                        .listener(ThumbLoadListener {})
                        .into(ivItemThumb)
                }

                // The selected flag on the root drives any state-list drawables used for the
                // highlight.
                root.isSelected = isSelected
                nameText.text = item.name
                // A new listener is made on each bind, capturing this row's position and item, so
                // a recycled view never keeps the click target of its previous row.
                root.setOnClickListener(
                    ThemeItemDownloadListener(this@ThemeResourceAdapter, position, item, this, root.context)
                )

                Log.e(
                    "jsmith",
                    "resId---${item.icTheme?.resId}----${item.icTheme?.mDownloadStatus}---${ResourceStateManager.shared.getResourceState(item.icTheme!!.resId.toString())}"
                )
                // Rows with no thumb never show download status.
                if (TextUtils.isEmpty(item.thumb)){
                    statusLayout.isVisible = false
                } else {
                    // An item already marked LOAD_SUCCESS hides the overlay without asking
                    // ResourceStateManager.
                    if (item.icTheme?.mDownloadStatus == ResourceState.LOAD_SUCCESS) {
                        //将下载好的内容都设置为false
                        statusLayout.isVisible = false
                    } else {
                        // 本地已解压的资源视为已下载
                        val localState = ResourceStateManager.shared.getResourceState(item.icTheme!!.resId.toString())
                        // A resource that ResourceStateManager reports as ZIP_SUCCESS is promoted
                        // to LOAD_SUCCESS on the item, so later binds take the shorter branch
                        // above.
                        if (localState == ResourceState.ZIP_SUCCESS) {
                            item.icTheme?.mDownloadStatus = ResourceState.LOAD_SUCCESS
                            statusLayout.isVisible = false
                        } else {
                            statusLayout.isVisible = true
                            // Only EMPTY, LOAD_FAILED and LOADING set the three indicators; any
                            // other status changes none of them while the overlay stays visible.
                            when (item.icTheme?.mDownloadStatus) {
                                ResourceState.EMPTY -> {
                                    //未下载状态，按钮显示
                                    downloadIcon.isVisible = false
                                    progressBar.isVisible = false
                                    doneIcon.isVisible = true
                                }
                                ResourceState.LOAD_FAILED -> {
                                    //下载失败显示下载图标
                                    downloadIcon.isVisible = true
                                    doneIcon.isVisible = false
                                    progressBar.isVisible = false
                                }
                                ResourceState.LOADING -> {
                                    //加载中显示进度条
                                    downloadIcon.isVisible = true
                                    doneIcon.isVisible = false
                                    progressBar.isVisible = true
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        } else {
            // Regular themes always hide the status overlay and use the fixed frame with the
            // more-effects overlay. The thumbnail drawable is cleared so a picture from a custom
            // row bound earlier is not shown here.
            with(holder.binding) {
                iconView.setImageResource(R.drawable.round_stroke_bkg)
                overlayIcon.setImageResource(R.drawable.ic_paint_effect_more)
                ivItemThumb.setImageDrawable(null)
                root.isSelected = isSelected
                statusLayout.isVisible = false
                nameText.text = item.name
                // Regular rows get ThemeItemClickListener, which, unlike the download listener, is
                // not passed the view binding or a context.
                root.setOnClickListener(
                    ThemeItemClickListener(
                        this@ThemeResourceAdapter, position, item
                    )
                )
            }
        }
    }
}
