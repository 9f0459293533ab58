/*
 * Shows the images of `result.images` in a full-screen, two-column grid and lets the user act on
 * them in one of two modes. In normal mode one image is picked into `selectItem`, which can then
 * be previewed, optimized, saved to the gallery or deleted. In batch mode several images are
 * collected in `selectedList` for select-all, deletion or saving. `onModeChange` switches
 * `currMode`, toggles the two sets of bars and rebinds every grid cell, and the adapter reads the
 * mode again on every bind and click. Deletions remove files on the IO dispatcher, then update
 * `result`, `listEffect` and the grid on the main thread before calling `optionCallback.onDelete`.
 * Saving runs after a storage-permission check and writes one image at a time.
 */
package com.cydalin.aigc.pages.stickfigure

import android.Manifest
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.jalvono.photo.preview.PhotoPreview
import com.cydalin.aigc.R
import com.cydalin.common.utils.StorageTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import app.log.Logger
import shared.studio.aigc.databinding.DialogPaintEffectListBinding
import app.databinding.FramedImageBinding
import app.policy.ConfirmDialog
import app.ui.BackPressDialog
import app.ui.BaseDialog
import app.util.ClickThrottle
import app.util.ToastUtils

/**
 * Full-screen dialog over `result`'s images; `optionCallback` receives the optimize request and is
 * told after every deletion.
 */
class EffectListDialog(
        val activity: FragmentActivity,
        val result: Result,
        val lifecycleScope: LifecycleCoroutineScope,
        val optionCallback: IOptionCallback
) : BaseDialog(activity, R.style.Widget_Aigc_DialogFullScreenLight) {

    /**
     * `EDIT_NORMAL` and `EDIT_PI` are the only values `currMode` takes.
     */
    companion object {
        const val TAG = "EffectListDialog"
        const val EDIT_NORMAL = 0
        const val EDIT_PI = 1
    }

    /**
     * Holds only the bound item layout; all selection state lives in the dialog, so a recycled
     * holder is fully reset by the next bind.
     */
    class EffectListItemViewHolder(val binding: FramedImageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Assigned in `initView`; every listener, the adapter and the mode switch read it, so nothing
     * may touch it before that runs.
     */
    protected lateinit var binding: DialogPaintEffectListBinding

    /**
     * Data source of the grid, copied from `result.images` at construction; deletions remove
     * entries here and from `result` together so the two stay in step.
     */
    val listEffect = ArrayList<String>()
    /**
     * Batch-mode selection; `onModeChange` clears it and seeds it with `selectItem` on entry to
     * `EDIT_PI`, and batch delete rebuilds it.
     */
    val selectedList = ArrayList<String>()
    /**
     * Normal-mode single selection, or null when nothing is picked; it survives mode switches and
     * is cleared when its image is deleted.
     */
    var selectItem: String? = null

    /**
     * Used as width over height: `itemH = itemW / ratio`, so a ratio of 0.75 with `itemW` 442
     * gives a cell height of 589.
     */
    private val ratio by lazy {
        result.getImageRatio()
    }

    private val dp110 by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dp110)
    }

    private val dp12 by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dp12)
    }

    private val dp17 by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dp17)
    }

    private val dpRadius by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dp_5)
    }

    private val spanCnt = 2
    /**
     * Screen width minus the horizontal gaps, split over the columns with integer division. For
     * example, a 1080 px screen with `dp17` = 51 and `dp12` = 36 gives (1080 − 51 − 144) / 2 =
     * 442.
     */
    private val itemW by lazy {
        (context.resources.displayMetrics.widthPixels - dp17 - 4 * dp12) / spanCnt
    }
    /**
     * `toInt` truncates, so the cell height is rounded down.
     */
    private val itemH by lazy {
        (itemW / ratio).toInt()
    }

    init {
        listEffect.addAll(result.images)
    }

    /**
     * Applies immersive-sticky flags that hide the status and navigation bars; it is called again
     * on focus gain and after the save dialog closes, because other windows can bring the bars
     * back.
     */
    private fun fullscreen() {
        val window = this.window
        val decorView = window?.decorView

        // 隐藏状态栏和导航栏（沉浸式）
        val uiFlags = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // With no window there is no decor view, and the call does nothing.
        decorView?.systemUiVisibility = uiFlags
    }

    private fun initListView() {
        // The layout XML must give `effectList` a `GridLayoutManager`; the cast throws otherwise.
        val manager = binding.effectList.layoutManager as GridLayoutManager
        manager.spanCount = spanCnt
        manager.orientation = RecyclerView.VERTICAL
        binding.effectList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            /**
             * 是否在最后一行
             */
            private fun isLstLine(position: Int, itemCount: Int, spCnt: Int): Boolean {
                // Returns true when `position` is one of the last `spCnt` positions. With 5 items
                // and 2 columns the caller passes 1, so only position 4 counts; with 4 items it
                // passes 2, so positions 2 and 3 count.
                for (i in 1..spCnt) {
                    if (position == (itemCount - i) ) {
                        return true
                    }
                }
                return false
            }

            override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // It can be `NO_POSITION` (−1) while a view is animating out; −1 % 2 is −1, so
                // such a view takes the right-column branch.
                val position = parent.getChildAdapterPosition(view)

                // 设置图标之间的左右间距不一样
                outRect.top = if (position == 0 || position == 1) {
                    dp12
                } else {
                    dp17
                }
                // With two columns, even positions are the left column. The outer edge gets `dp12
                // * 2` and the inner edge `dp17 / 2`, so the gap between columns adds up to about
                // `dp17`; the right column mirrors this.
                if (position % 2 == 0) {
                    outRect.left = dp12 * 2
                    outRect.right = dp17 / 2
                } else {
                    outRect.left = dp17 / 2
                    outRect.right = dp12 * 2
                }

                parent.adapter?.let { adapter ->
                    val itemCount = adapter.itemCount
                    // The remainder picks how many cells are in the last row, and only those get
                    // `dp110` of extra bottom space so the final row can scroll clear of the
                    // screen edge.
                    if (isLstLine(position, itemCount, if((itemCount % spanCnt) == 0) spanCnt else (itemCount % spanCnt))) {
                        outRect.bottom = dp110
                    }else {
                        outRect.bottom = 0
                    }
                }
            }
        })

        // Anonymous adapter that reads and writes the dialog's lists and selection directly, with
        // no copy of its own.
        binding.effectList.adapter = object :
                RecyclerView.Adapter<EffectListItemViewHolder>() {

            override fun getItemCount(): Int {
                return listEffect.size
            }

            override fun onBindViewHolder(holder: EffectListItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
                // The mode is checked on every bind, so the `notifyDataSetChanged` in
                // `onModeChange` is what makes every cell switch layout.
                if (isNormalMode()) {
                    onBindViewNormalMode(holder, position, item(position))
                } else {
                    onBindViewPiMode(holder, position, item(position))
                }
            }

            // Normal mode shows the preview button. Tapping it opens a pager over all of
            // `listEffect` at this position, and the `show` lambda hands back the thumbnail of
            // each index for the transition, or null when that row is off screen.
            private fun onBindViewNormalMode(holder: EffectListItemViewHolder, position: Int, data: String) {
                val layoutBinding = holder.binding
                layoutBinding.previewView.isInvisible = false
                layoutBinding.previewView.setOnClickListener {
                    PhotoPreview.with(activity)
                            .indicatorType(0)
                            .delayShowProgressTime(200)
                            .shapeTransformType(1)
                            .shapeCornerRadius(dpRadius)
                            .imageLoader { _, source, imageView ->
                                Glide.with(imageView)
                                        .load(source as String)
                                        .into(imageView)
                            }
                            .sources(listEffect)
                            .defaultShowPosition(position)
                            .animDuration(200)
                            .build()
                            .show { index ->
                                (binding.effectList.findViewHolderForLayoutPosition(index) as? EffectListItemViewHolder)
                                        ?.binding?.imageView
                            }
                }
                // Only the one cell whose path equals `selectItem` shows the selected frame.
                layoutBinding.selectFrame.isSelected = (this@EffectListDialog.selectItem == data)

                Glide.with(layoutBinding.imageView)
                        .load(data)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpRadius)))
                        .into(layoutBinding.imageView)

                // `position` is captured at bind time; deletions call `notifyDataSetChanged`,
                // which rebinds and refreshes it. Clicks within 300 ms of the last accepted one
                // are dropped.
                layoutBinding.root.setOnClickListener { viewChild ->
                    if (!ClickThrottle.tryClickWithin(300)) {
                        return@setOnClickListener
                    }
                    onViewClick(holder, position, data)
                }
            }

            // Batch mode hides the preview button and replaces its listener with a no-op, so a
            // holder recycled from normal mode cannot open the preview.
            private fun onBindViewPiMode(holder: EffectListItemViewHolder, position: Int, data: String) {
                val layoutBinding = holder.binding
                layoutBinding.previewView.isGone = true
                layoutBinding.previewView.setOnClickListener {

                }
                // Batch cells show the frame from membership in `selectedList`, not from
                // `selectItem`.
                layoutBinding.selectFrame.isSelected = selectedList.contains(data)

                Glide.with(layoutBinding.imageView)
                        .load(data)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpRadius)))
                        .into(layoutBinding.imageView)

                layoutBinding.root.setOnClickListener { viewChild ->
                    if (!ClickThrottle.tryClickWithin(300)) {
                        return@setOnClickListener
                    }
                    onViewClick(holder, position, data)
                }
            }

            // The mode is read again at click time, not taken from the bind that set the listener.
            private fun onViewClick(holder: EffectListItemViewHolder, position: Int, data: String) {
                if (isNormalMode()) {
                    onNormalModeViewClick(holder, position, data)
                } else {
                    onPiModeViewClick(holder, position, data)
                }
            }

            // Tapping the selected cell clears the selection. Tapping another cell first looks up
            // the old index, then moves the selection and redraws both rows: with the selection at
            // 3, a tap on 5 gives `oldPos` 3 and refreshes rows 3 and 5.
            private fun onNormalModeViewClick(holder: EffectListItemViewHolder, position: Int, data: String) {
                if (data == this@EffectListDialog.selectItem) {
                    this@EffectListDialog.selectItem = null
                    this@EffectListDialog.onSelectItemChanged()
                    notifyItemChanged(position)
                } else {
                    val oldPos = this@EffectListDialog.selectItem?.let {
                        indexOf(it)
                    } ?: -1

                    this@EffectListDialog.selectItem = data
                    if (oldPos >= 0) {
                        notifyItemChanged(oldPos)
                    }
                    notifyItemChanged(position)

                    this@EffectListDialog.onSelectItemChanged()
                }
            }

            // Toggles membership and sets the frame straight on this holder instead of notifying
            // the adapter, then refreshes the count and the select-all label.
            private fun onPiModeViewClick(holder: EffectListItemViewHolder, position: Int, data: String) {
                val layoutBinding = holder.binding
                val isSelected = if (this@EffectListDialog.selectedList.contains(data)) {
                    this@EffectListDialog.selectedList.remove(data)
                    false
                }else {
                    this@EffectListDialog.selectedList.add(data)
                    true
                }
                layoutBinding.selectFrame.isSelected = isSelected

                this@EffectListDialog.onSelectItemListChanged()
            }

            // Returns −1 when the path is absent, which the `oldPos >= 0` check skips.
            private fun indexOf(s: String) = this@EffectListDialog.listEffect.indexOf(s)

            private fun item(position: Int): String = this@EffectListDialog.listEffect[position]

            // Inflating with the parent but without attaching yields `RecyclerView.LayoutParams`,
            // which the cast below relies on. Every cell is then fixed to `itemW` × `itemH`, so
            // all cells share the result's aspect ratio.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectListItemViewHolder {
                val itemView = layoutInflater.inflate(
                        R.layout.framed_image,
                        parent, false)
                val viewHolder = EffectListItemViewHolder(
                        FramedImageBinding.bind(itemView))
                val root = viewHolder.binding.root
                val lp = root.layoutParams as RecyclerView.LayoutParams
                lp.width = itemW
                lp.height = itemH
                root.layoutParams = lp
                return viewHolder
            }

        }
    }

    /**
     * Starts in normal mode; it is changed only through `onModeChange`.
     */
    private var currMode = EDIT_NORMAL

    private fun isNormalMode() = currMode == EDIT_NORMAL

    /**
     * Returns early when the mode is unchanged. Otherwise the selected and enabled states flip the
     * normal bars and the batch bars in opposite directions, and the state-list animators on the
     * normal bars are loaded once, on the first real switch.
     */
    private fun onModeChange(toMode: Int) {
        if (currMode == toMode) {
            return
        }

        currMode = toMode
        val normalMode = isNormalMode()

        binding.normalTopBar.isSelected = normalMode
        binding.normalBottomBar.isSelected = normalMode
        binding.closeButton.isEnabled = normalMode
        binding.batchButton.isEnabled = normalMode
        binding.optimizeButton.isEnabled = normalMode
        binding.downloadButton.isEnabled = normalMode
        binding.deleteButton.isEnabled = normalMode

        binding.batchTopBar.isSelected = !normalMode
        binding.batchBottomBar.isSelected = !normalMode
        binding.cancelBatchButton.isEnabled = !normalMode
        binding.selectAllButton.isEnabled = !normalMode
        binding.batchModeLabel.isEnabled = !normalMode
        binding.batchDeleteButton.isEnabled = !normalMode

        if (null == binding.normalTopBar.stateListAnimator) {
            binding.normalTopBar.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context, R.animator.ui_00ffa1_enabled_animator)
        }

        if (null == binding.normalBottomBar.stateListAnimator) {
            binding.normalBottomBar.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context, R.animator.ui_ee1616_enabled_animator)
        }

        // Back in normal mode the delete icon is refreshed for `selectItem`. Entering batch mode
        // starts `selectedList` from the current single choice, so one picked image stays picked.
        when (currMode) {
            EDIT_NORMAL -> {
                onSelectItemChanged()
            }
            EDIT_PI -> {
                selectedList.clear()
                this.selectItem?.let {
                    selectedList.add(it)
                }
                onSelectItemListChanged()
            }
        }

        // Rebinds every cell so each one takes the new mode's layout and selection source.
        binding.effectList.adapter?.notifyDataSetChanged()
    }

    /**
     * Icon level 1 marks a raw image, which cannot be deleted; level 0 covers every other image
     * and no selection.
     */
    private fun onSelectItemChanged() {
        binding.deleteButton.apply {
            selectItem?.let {
                if (result.isRawImage(it)) {
                    setImageLevel(1)
                }else {
                    setImageLevel(0)
                }
            } ?: setImageLevel(0)
        }
    }

    /**
     * A count of 3 out of 3 items switches the button to the deselect-all label; any other count
     * shows select-all.
     */
    fun onSelectItemListChanged() {
        binding.selectedCountText.text = "（${selectedList.size}）"
        binding.selectAllButton.text = context.getString(if (selectedList.size == listEffect.size) R.string.common_sys_deselect_all else R.string.common_sys_select_all)
    }

    /**
     * Runs `a` at once if write-storage permission is already granted. Otherwise it requests it
     * and runs `a` after the grant. A permanent denial shows a toast and opens the app's settings
     * page, while a plain denial does nothing.
     */
    private fun runWithWriteExternalStoragePermission(a: () -> Unit) {
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            a.invoke()
        } else {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                        }

                        override fun onDenied() {
                        }
                    })
                    .callback { isAllGranted, granted, deniedForever, denied ->
                        if (granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            a.invoke()
                        }
                        if (deniedForever.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(context, context.getString(R.string.common_sys_file_storage_permission_deny), Toast.LENGTH_LONG).show()
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }.request()
        }
    }

    /**
     * 保存到系统相册
     */
    private fun saveToMedia(
            images: MutableList<String>,
            a: () -> Unit
    ) {
        // Consumes `images` from the front, one save per call, and calls `a` once the list runs
        // out. For [x, y] it saves x, then from x's callback saves y, then finds the list empty
        // and calls `a`. It removes entries from the list it is given, so callers pass a fresh
        // copy.
        Logger.d(TAG, "saveToMediaCnt: ${images.size}")

        // A null or empty entry also ends the chain and calls `a`, so any entries after it are not
        // saved.
        val image = if (images.isEmpty()) null else images.removeAt(0)
        if (image.isNullOrEmpty()) {
            a()
            return
        }

        lifecycleScope.launchSaveToMedia(image, images, a)
    }

    /**
     * Each save's callback ignores both of its arguments and starts the next step in the same
     * lifecycle scope, so the chain goes on whatever the outcome of each save and stops when the
     * scope is cancelled.
     */
    private fun LifecycleCoroutineScope.launchSaveToMedia(
            image: String,
            images: MutableList<String>,
            a: () -> Unit
    ) {
        this.launch {
            StorageTool.saveImageToMediaWithCallback(context, image) { _, _ ->
                // 逐张保存，保存完一张后继续下一张
                this@launchSaveToMedia.launch {
                    saveToMedia(images, a)
                }
            }
        }
    }

    private fun showToast(resId: Int) {
        ToastUtils.showToastRes(context, resId)
    }

    /**
     * Exceptions thrown while dismissing are swallowed, so the dialog can be closed after its
     * window is gone without crashing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Inflates the layout with the base class's inflater and stores it in `binding`; the returned
     * root becomes the dialog content.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(): View {
        binding = DialogPaintEffectListBinding.inflate(mInflater)
        return binding.root
    }

    /**
     * Wires every button, then sets up the grid. Each listener re-checks its selection state at
     * click time instead of relying on button enablement.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Switches to batch mode and records an analytics event; a `JSONException` from tracking
        // is printed and ignored.
        binding.batchButton.setOnClickListener {
            onModeChange(EDIT_PI)

            try {
                SensorsDataAPI.sharedInstance().track("DrawingRecordPage_batch_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Writes the selected path into `result.paintConfig` in place and passes that same object,
        // with this dialog, to the callback.
        binding.optimizeButton.setOnClickListener {
            if (this.selectItem == null) {
                showToast(R.string.sys_please_select_item_first)
                return@setOnClickListener
            }
            optionCallback.onOptimize(result.paintConfig.apply {
                imagePath = this@EffectListDialog.selectItem!!
            }, this)
        }
        // Saves the single selected image, after the permission check, through the same one-by-one
        // chain used for batch saving.
        binding.downloadButton.setOnClickListener {
            if (this.selectItem == null) {
                showToast(R.string.sys_please_select_item_first)
                return@setOnClickListener
            }
            runWithWriteExternalStoragePermission {
                saveToMedia(mutableListOf(this.selectItem!!)) {
                    ToastUtils.showToastRes(context, R.string.edit_lib_save_success)
                }
            }

            try {
                SensorsDataAPI.sharedInstance().track("DrawingRecordPage_download_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Refuses when nothing is selected or the selection is the raw image, and asks for
        // confirmation before deleting anything.
        binding.deleteButton.setOnClickListener {
            val item = this.selectItem
            if (item == null) {
                showToast(R.string.sys_please_select_item_first)
                return@setOnClickListener
            }

            if (result.isRawImage(item)) {
                // 原图
                showToast(R.string.sys_cannot_del_raw_image)
                return@setOnClickListener
            }

            try {
                SensorsDataAPI.sharedInstance().track("DrawingRecordPage_delete")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // 删除
            val confirmDialog = ConfirmDialog(
                    context,
                    R.string.sys_delete_confirm_msg,
                    R.string.sys_delete_btn,
                    R.string.sys_cancel_btn
            )
            confirmDialog.setListener(object : ConfirmDialog.ConfirmActionListener {
                override fun onConfirm() {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // `selectItem` is read again when the coroutine runs, because the
                        // selection may have changed after the confirm dialog opened.
                        if (selectItem == null) {
                            return@launch
                        }
                        FileUtils.delete(selectItem)
                        // Back on the main thread the list, `result` and the selection are updated
                        // before the grid is rebound and the callback is told, so the callback
                        // sees the new state.
                        withContext(Dispatchers.Main) {
                            selectItem?.let {
                                result.removeImage(it)
                                listEffect.remove(it)
                            }
                            selectItem = null
                            binding.effectList.adapter?.notifyDataSetChanged()
                            optionCallback.onDelete(this@EffectListDialog)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
            confirmDialog.show(0.0f, 0.73f)
        }

        binding.cancelBatchButton.setOnClickListener {
            onModeChange(EDIT_NORMAL)
        }
        // A lone raw image is refused before confirmation; in a mixed selection raw images are
        // skipped during deletion instead.
        binding.batchDeleteButton.setOnClickListener {
            if (selectedList.isEmpty()) {
                showToast(R.string.sys_please_select_item_first)
                return@setOnClickListener
            }

            if (selectedList.size == 1 && result.isRawImage(selectedList[0])) {
                showToast(R.string.sys_cannot_del_raw_image)
                return@setOnClickListener
            }

            try {
                SensorsDataAPI.sharedInstance().track("DrawingRecordPage_delete")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // 删除
            val confirmDialog = ConfirmDialog(
                    context,
                    R.string.sys_cancel_project_reselect_msg,
                    R.string.sys_delete_btn,
                    R.string.sys_cancel_btn
            )
            confirmDialog.setListener(object : ConfirmDialog.ConfirmActionListener {
                override fun onConfirm() {
                    // Snapshot of the selection taken at confirm time, so both loops below work on
                    // the same set even if `selectedList` changes meanwhile.
                    val toDelete = ArrayList<String>(selectedList)
                    lifecycleScope.launch(Dispatchers.IO) {
                        // 原图不删除，记录下来
                        var rawImage: String? = null
                        // Only non-raw files are deleted on the IO dispatcher; a raw image is
                        // remembered so the user can be told.
                        for (s in toDelete) {
                            if (result.isRawImage(s)) {
                                rawImage = s
                                continue
                            }
                            FileUtils.delete(s)
                        }
                        // Only the last raw image met stays selected. For example, [raw, x, y]
                        // deletes x and y, leaves `selectedList` as [raw] and shows the raw-image
                        // toast.
                        withContext(Dispatchers.Main) {
                            for (s in toDelete) {
                                if (!result.isRawImage(s)) {
                                    result.removeImage(s)
                                    listEffect.remove(s)
                                    // Clears the normal-mode selection as well if it pointed at a
                                    // deleted image.
                                    if (selectItem == s) {
                                        selectItem = null
                                    }
                                }
                            }
                            selectedList.clear()
                            rawImage?.let {
                                selectedList.add(it)
                                showToast(R.string.sys_cannot_del_raw_image)
                            }
                            binding.effectList.adapter?.notifyDataSetChanged()
                            onSelectItemListChanged()
                            optionCallback.onDelete(this@EffectListDialog)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
            confirmDialog.show(0.0f, 0.73f)
        }
        // Selects every item unless all are already selected, in which case it clears the
        // selection.
        binding.selectAllButton.setOnClickListener {
            if (selectedList.size != listEffect.size) {
                selectedList.clear()
                selectedList.addAll(listEffect)
            }else {
                selectedList.clear()
            }
            binding.effectList.adapter?.notifyDataSetChanged()
            onSelectItemListChanged()
        }
        // Saves a copy of the selection, so `selectedList` stays intact. A loading dialog covers
        // the run, and its dismiss listener restores full screen and shows the success toast.
        binding.batchDownloadButton.setOnClickListener {
            if (selectedList.isEmpty()) {
                showToast(R.string.sys_please_select_item_first)
                return@setOnClickListener
            }
            runWithWriteExternalStoragePermission {
                val loading = BackPressDialog(context)
                loading.setOnDismissListener {
                    fullscreen()
                    showToast(R.string.edit_lib_save_success)
                }
                loading.show()
                saveToMedia(ArrayList<String>(selectedList)) {
                    loading.dismiss()
                }
            }
            try {
                SensorsDataAPI.sharedInstance().track("DrawingRecordPage_download_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // `currMode` already starts at `EDIT_NORMAL`, so this call returns at its first check and
        // the bars keep the states the layout gives them.
        onModeChange(EDIT_NORMAL)

        // The adapter is attached only here, after the listeners; until then the adapter calls in
        // this class do nothing.
        initListView()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Each time the window regains focus, for example after the confirm, permission or loading
     * dialog closes, the system bars are hidden again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Logger.d(TAG, "onWindowFocusChanged $hasFocus")
        if (hasFocus) {
            fullscreen()
        }
    }

    //显示弹窗的方法
    override fun show() {
        // The window is made full size with the slide animation before showing; with no window,
        // neither the analytics event nor the show happens, and an exception from `super.show` is
        // swallowed.
        val window = this.window
        window?.let { win ->
            // 全屏
            win.setGravity(Gravity.CENTER)
            win.setWindowAnimations(R.style.Widget_Aigc_DialogFullScreenLight_SlideAnim)
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            try {
                SensorsDataAPI.sharedInstance().track("DrawingRecordPage_show")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            try {
                super.show()
            } catch (e: Exception) {

            }
        }
    }

    private fun showExitPageConfirmDialog() {}
}
