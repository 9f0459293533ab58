/*
 * Drives a RecyclerView page made of a full-width header with account and plan details,
 * empty-message and button rows, and image cards for work entries. The items list decides
 * everything shown: each WorkItem's type is returned as the view type, so onCreateViewHolder picks
 * a layout and onBindViewHolder fills it. Edit mode and select-all are adapter flags that
 * toggleSelectAll, startSelecting and clearSelection change before calling notifyDataSetChanged,
 * so every visible row rebinds with the new state. The bound header is kept in headerHolder so
 * those methods can update the select button directly, and host screens are told of changes
 * through ClickCallback.
 */
package app.home.mine.listeners

import app.util.ActivityUtils2
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.account.AccountMasker
import app.billing.BillingManager
import app.billing.UserInfoRepository
import app.databinding.ThreeImageBinding
import app.databinding.UserHeaderBinding
import app.util.SharedPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.data.EmptyWorkResource
import com.cydalin.common.views.roundImage.RoundedImageView
import org.json.JSONException

/**
 * activity may be null, in which case dismissDialog does nothing.
 */
class MinePage(@JvmField val activity: Activity?, @JvmField var scope: LifecycleCoroutineScope) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Assigned on each header bind and null until the header row has bound, so callers use safe
   * calls and the fade methods return 0 before then.
   */
  @JvmField
  var headerHolder: HeaderHolder? = null
  /**
   * Rows in adapter order: position n shows items[n], and its type is the view type for that row.
   */
  @JvmField
  val items = mutableListOf<WorkItem>()
  /**
   * Read on every bind; true shows check icons on image cards and the check and select buttons in
   * the header.
   */
  @JvmField
  var isEditMode = false
  /**
   * Set to true by showEmpty; while true and not in edit mode, the header hides refreshButton.
   */
  var isEmptyState = false
  /**
   * Mirrors the select button label; toggleSelectAll flips it and clearSelection resets it to
   * false.
   */
  @JvmField
  var allSelected = false
  @JvmField
  var clickCallback: ClickCallback? = null
  /**
   * toggleSelectAll adds only items with a non-empty imagePath, so this can hold fewer entries
   * than there are rows marked selected.
   */
  @JvmField
  val selectedItems = mutableListOf<WorkItem>()  // 选中的
  @JvmField
  var isRedeeming: Boolean = false
  /**
   * Dismissed through dismissDialog, which checks the activity first.
   */
  @JvmField
  var dialog: Dialog? = null

  /**
   * The visibility arguments are View constants: startSelecting sends GONE for the tab bar and
   * VISIBLE for edit mode, and clearSelection sends the reverse.
   */
  interface ClickCallback {
    fun onSelectAllChanged(isAllCheck: Boolean)
    fun onTabBarVisibilityChanged(visibility: Int)
    fun onEditModeChanged(visibility: Int)
    fun onUserClick(relativeView: View)
  }

  companion object {
    /**
     * Row view types; any other WorkItem type inflates an image card in onCreateViewHolder.
     */
    const val EMPTY_HEADER = 3
    const val EMPTY_MESSAGE = 4
    const val BUTTON = 5

    @JvmStatic
    fun dismissDialog(page: MinePage) {
      val activity = page.activity
      if (activity != null && ActivityUtils2.isActivityAlive(activity)) {
        page.dialog?.dismiss()
      }
    }

    @JvmStatic
    fun openMembership(page: MinePage) {
      ARouter.getInstance().build("/subscribe/SubscribeActivity")
        .withString("from", "CreateIcon")
        .navigation(ActivityUtils.getTopActivity())
    }
  }

  /**
   * Replaces all rows with a header row and an empty-message row. isEmptyState later hides the
   * refresh button in the header.
   */
  fun showEmpty() {
    isEmptyState = true
    items.clear()
    items.add(WorkItem(EMPTY_HEADER, EmptyWorkResource()))
    items.add(WorkItem(EMPTY_MESSAGE, EmptyWorkResource()))
    notifyDataSetChanged()
  }

  /**
   * Leaves edit mode and drops every selection: the flags, selectedItems, each item's selected
   * flag and the header label are reset, the host hears that select-all is off and gets its tab
   * bar back, and then every row rebinds.
   */
  fun clearSelection() {
    isEditMode = false
    allSelected = false
    selectedItems.clear()
    headerHolder?.binding?.selectButton?.setText(R.string.str_select_all)
    clickCallback?.onSelectAllChanged(false)
    items.forEach { it.selected = false }
    clickCallback?.onTabBarVisibilityChanged(View.VISIBLE)
    clickCallback?.onEditModeChanged(View.GONE)
    notifyDataSetChanged()
  }

  /**
   * Bottom edge of balanceText in its parent's coordinates, or 0 before any header has bound.
   */
  fun titleFadeEnd(): Int {
    return headerHolder?.binding?.balanceText?.bottom ?: 0
  }

  /**
   * Top edge of nameText in its parent's coordinates, or 0 before any header has bound.
   */
  fun titleFadeStart(): Int {
    return headerHolder?.binding?.nameText?.top ?: 0
  }

  /**
   * Turning select-all on marks every item selected, header rows included, but refills
   * selectedItems only with items whose imagePath is non-empty; turning it off clears both. For
   * example, three rows where one has a null imagePath give three selected flags and two entries
   * in selectedItems.
   */
  fun toggleSelectAll() {
    allSelected = !allSelected
    headerHolder?.binding?.selectButton?.setText(if (allSelected) R.string.str_cancel_select_all else R.string.str_select_all)
    clickCallback?.onSelectAllChanged(allSelected)
    if (allSelected) {
      // Cleared first so that a repeated select-all never adds the same item twice.
      selectedItems.clear()
      items.forEach { work ->
        work.selected = true
        work.workResource.imagePath?.takeIf { !it.isNullOrEmpty() }?.let { selectedItems.add(work) }
      }
    } else {
      items.forEach { it.selected = false }
      selectedItems.clear()
    }
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The stored type is handed back to onCreateViewHolder, so row layouts follow the items list
   * alone.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].type
  }

  /**
   * A JSONException from tracking is only printed, so the switch into edit mode still happens;
   * notifyDataSetChanged comes last so that every row rebinds with check icons.
   */
  fun startSelecting() {
    try {
      SensorsDataAPI.sharedInstance().track("MinePage_choose")
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    clickCallback?.onTabBarVisibilityChanged(View.GONE)
    clickCallback?.onEditModeChanged(View.VISIBLE)
    isEditMode = true
    notifyDataSetChanged()
  }

  /**
   * Tracking runs before navigation; a JSONException there is printed and the navigation still
   * goes ahead.
   */
  fun openAccountPage(context: Activity) {
    try {
      SensorsDataAPI.sharedInstance().track("MinePage_setting_click")
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    ARouter.getInstance().build("/home2/Setting")
      .navigation(context)
  }

  inner class ButtonHolder internal constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)

  inner class EmptyHolder internal constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)

  inner class HeaderHolder internal constructor(@JvmField val binding: UserHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    @JvmField
    var context: Context = binding.root.context
    /**
     * Captured when the holder is created, before any bind recolors planTitle, so the free-plan
     * branch can restore the layout's own colors on a recycled holder.
     */
    val planTitleColors = binding.planTitle.textColors
  }

  inner class ThreeImageHolder internal constructor(val binding: ThreeImageBinding) :
    RecyclerView.ViewHolder(binding.container) {
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // 创建ViewHolder
    return when (viewType) {
      EMPTY_HEADER -> {
        val inflater = LayoutInflater.from(parent.context)
        val view =
          inflater.inflate(R.layout.user_header, parent, false)
        // 逐个查找头部控件，缺少任一控件时抛出异常
        var missingId = R.id.pro_button
        // Each failed lookup leaves the run block with missingId still naming that view; when all
        // lookups succeed, the return on the HeaderHolder line leaves onCreateViewHolder, so the
        // throw below runs only for a missing view.
        run {
          val proButton = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.check_button
          val checkButton = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.header_content
          val headerLayout = view.findViewById<ConstraintLayout>(missingId) ?: return@run
          missingId = R.id.plan_card
          val planCard = view.findViewById<ConstraintLayout>(missingId) ?: return@run
          missingId = R.id.avatar
          val avatar = view.findViewById<RoundedImageView>(missingId) ?: return@run
          missingId = R.id.plus_button
          val plusButton = view.findViewById<ImageView>(missingId) ?: return@run
          missingId = R.id.sync_icon
          val syncIcon = view.findViewById<ImageView>(missingId) ?: return@run
          missingId = R.id.menu_icon
          val activityButton = view.findViewById<ImageView>(missingId) ?: return@run
          missingId = R.id.vip_icon
          val vipIcon = view.findViewById<ImageView>(missingId) ?: return@run
          missingId = R.id.select_button
          val selectButton = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.plan_subtitle
          val planSubtitle = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.title
          val planTitle = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.manage_button
          val refreshButton = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.redeem_button
          val redeemButton = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.bottom_buttons
          val bottomButtons = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.balance_text
          val balanceText = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.name_text
          val nameText = view.findViewById<TextView>(missingId) ?: return@run
          missingId = R.id.vip_badge
          val vipBadge = view.findViewById<TextView>(missingId) ?: return@run
          // The cast requires the root of user_header to be a ConstraintLayout; any other root
          // throws a ClassCastException here.
          val binding = UserHeaderBinding(
            view as ConstraintLayout, proButton, checkButton, headerLayout,
            planCard, avatar, plusButton, syncIcon, activityButton,
            vipIcon, selectButton, planSubtitle, planTitle, refreshButton,
            redeemButton, bottomButtons, balanceText, nameText, vipBadge
          )
          return HeaderHolder(binding)
        }
        // Names only the first view that was not found, since the lookups stop there.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }

      EMPTY_MESSAGE -> {
        val inflater = LayoutInflater.from(parent.context)
        val view =
          inflater.inflate(R.layout.item_mine_empty, parent, false)
        EmptyHolder(view);
      }

      BUTTON -> {
        val inflater = LayoutInflater.from(parent.context)
        val view =
          inflater.inflate(R.layout.item_mine_button, parent, false)
        ButtonHolder(view)
      }

      else -> {
        // Every view type other than the three constants ends up here, so work rows need no
        // constant of their own.
        val binding = ThreeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ThreeImageHolder(binding)
      }

    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // 绑定数据
    if (holder is ThreeImageHolder) {
      val item = items[position]
      val workResource = item.workResource
      // 1. 获取上下文
      val context = holder.binding.container.context
      // 2. 判断是否三张图
      val isTwo =
        workResource.category != 3 && workResource.category != 1 &&
          (workResource.result?.images?.size ?: 0) >= 3
      // 3. 根据是否三张图 调整图片大小
      // 辅助图片相关
      val gap = if (isTwo) context.resources.getDimensionPixelSize(R.dimen.dp_12) else 0
      holder.binding.apply {
        // Clearing first stops a recycled holder from showing the previous work's pictures,
        // because imageTwo and imageThree are loaded only for isTwo cards with non-empty paths.
        imageOne.setImageDrawable(null)
        imageTwo.setImageDrawable(null)
        imageThree.setImageDrawable(null)
        val width = context.resources.getDimensionPixelSize(R.dimen.dp_142)
        val layoutParams = imageOne.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        // Height follows the work's ratio plus gap: with width 300 px, ratio 1.5 and gap 0, the
        // height is 200.
        layoutParams.height = (width / workResource.ratio).toInt() + gap
        imageOne.layoutParams = layoutParams
        imageTwo.layoutParams = (imageTwo.layoutParams as ConstraintLayout.LayoutParams).apply {
          // Integer arithmetic runs left to right: with gap 12, gap * 11 / 12 * 2 is 22 and gap *
          // 21 / 12 * 2 is 42, so imageTwo and imageThree are 22 and 42 px narrower than imageOne;
          // with gap 0 all three widths match.
          this.width = width - gap * 11 / 12 * 2
          this.height = (this.width / workResource.ratio).toInt()
          this.topMargin = gap / 2
        }
        imageThree.layoutParams = (imageThree.layoutParams as ConstraintLayout.LayoutParams).apply {
          this.width = width - gap * 21 / 12 * 2
          this.height = (this.width / workResource.ratio).toInt()
        }
      }
      if (isTwo) {
        // get(1) and get(2) are in range because isTwo required at least three images.
        val image2 = workResource.result?.images?.get(1)
        val image3 = workResource.result?.images?.get(2)
        if (!image2.isNullOrEmpty()) {
          // Glide.with takes a view here, so each load is bound to the lifecycle of the screen
          // that holds imageOne.
          Glide.with(holder.binding.imageOne).load(image2).into(holder.binding.imageTwo)
        }
        if (!image3.isNullOrEmpty()) {
          Glide.with(holder.binding.imageOne).load(image3).into(holder.binding.imageThree)
        }
      }

      Glide.with(holder.binding.imageOne).load(workResource.imagePath)
        .into(holder.binding.imageOne)
      // A fresh listener is set on each bind, carrying this adapter and the item at the current
      // position.
      holder.binding.imageOne.setOnClickListener(WorkItemClickListener(this, item, workResource))
      // Every visibility, icon and isSelected value is set on each bind, because a recycled
      // holder keeps the state of its last bind.
      if (isEditMode) {
        holder.binding.iconTwo.visibility = View.VISIBLE
        val margin =
          if (isTwo) {
            context.resources.getDimensionPixelSize(R.dimen.dp_16)
          } else {
            context.resources.getDimensionPixelSize(R.dimen.dp_4)
          }
        (holder.binding.iconTwo.layoutParams as ConstraintLayout.LayoutParams).apply {
          topMargin = margin
        }.also {
          holder.binding.iconTwo.layoutParams = it
        }
        // 选中状态
        holder.binding.imageTwo.isSelected = false
        holder.binding.imageThree.isSelected = false
        if (item.selected) {
          holder.binding.iconTwo.setImageResource(R.drawable.icon_checked)
          holder.binding.iconOne.setImageDrawable(null)
        } else {
          holder.binding.iconTwo.setImageResource(R.drawable.icon_unchecked)
          // On isTwo cards the mask is padded down by gap, the same amount that was added to
          // imageOne's height.
          holder.binding.iconOne.setImageResource(R.drawable.bg_unselected_mask)
          if (isTwo) {
            holder.binding.iconOne.setPadding(0, gap, 0, 0)
            holder.binding.imageTwo.isSelected = true
            holder.binding.imageThree.isSelected = true
          } else {
            holder.binding.iconOne.setPadding(0, 0, 0, 0)
          }
        }
      } else {
        // Outside edit mode the check icon and the mask are hidden whatever item.selected holds.
        holder.binding.iconTwo.visibility = View.GONE
        holder.binding.iconOne.setImageDrawable(null)
        holder.binding.apply {
          imageTwo.isSelected = false
          imageThree.isSelected = false
        }
      }
    } else if (holder is HeaderHolder && items[position].type == EMPTY_HEADER) {
      headerHolder = holder
      val binding = holder.binding
      val userInfo = UserInfoRepository.instance.getUserInfo()
      val context = holder.context
      // Counts as signed in only when the login center says so and a user record exists; otherwise
      // guest texts, the default avatar and a hidden redeem button are shown.
      if (WsLoginCenterLauncher.getInstance().isLogin && userInfo != null) {
        binding.plusButton.visibility = View.VISIBLE
        // The name shown comes from AccountMasker.maskAccount rather than straight from the user
        // record.
        val name = AccountMasker.maskAccount(userInfo)
        binding.nameText.text = name
        if (!TextUtils.isEmpty(userInfo.avatar)) {
          Glide.with(context).load(userInfo.avatar)
            .into(binding.avatar)
        } else {
          Glide.with(context).load(R.drawable.default_avatar)
            .into(binding.avatar)
        }
        binding.balanceText.text =
          context.getString(R.string.str_balance_label) + BillingManager.balance.value?.toInt()
        val isPro = SharedPrefs.getValue("sp_key_vip", false) as Boolean
        // Both branches set the same views (plan card, title, subtitle, pro button, VIP icon and
        // badge), so a recycled header never keeps the other plan's look.
        if (isPro) {
          binding.proButton.visibility = View.GONE
          binding.vipBadge.visibility = View.VISIBLE
          binding.vipIcon.visibility = View.GONE
          binding.planCard.setBackgroundResource(R.drawable.bg_plan_card_pro)
          binding.planTitle.setText(R.string.aigc_title_pro_plan)
          binding.planTitle.setTextColor(ContextCompat.getColor(context, R.color.color_plan_title_pro))
          binding.planSubtitle.setText(R.string.aigc_desc_pro_plan)
          binding.planSubtitle.setTextColor(ContextCompat.getColor(context, R.color.color_plan_desc_pro))
        } else {
          binding.planTitle.setText(R.string.aigc_title_free_plan)
          // Restores the colors captured at holder creation, undoing any pro color from an earlier
          // bind.
          binding.planTitle.setTextColor(holder.planTitleColors)
          binding.planSubtitle.setText(R.string.aigc_desc_free_plan)
          binding.planSubtitle.setTextColor(ContextCompat.getColor(context, R.color.color_plan_desc_free))
          binding.proButton.visibility = View.VISIBLE
          binding.vipIcon.visibility = View.VISIBLE
          binding.vipBadge.visibility = View.GONE
          binding.planCard.setBackgroundResource(R.drawable.bg_plan_card_free)
        }
        binding.redeemButton.visibility = View.VISIBLE
      } else {
        binding.plusButton.visibility = View.GONE
        binding.vipBadge.visibility = View.GONE
        binding.balanceText.setText(R.string.aigc_guest_balance)
        binding.nameText.setText(R.string.aigc_guest_name)
        Glide.with(context).load(R.drawable.default_avatar)
          .into(binding.avatar)
        binding.redeemButton.visibility = View.GONE
      }

      // Listeners are reattached on every bind, and each one receives this adapter.
      binding.redeemButton.setOnClickListener(RedeemClickListener(this))
      if (allSelected) {
        binding.selectButton.setText(R.string.str_cancel_select_all)
      } else {
        binding.selectButton.setText(R.string.str_select_all)
      }
      // The host hears the current select-all state on each header bind, which keeps its controls
      // in step with allSelected.
      clickCallback?.onSelectAllChanged(allSelected)

      // （1-3）外部按钮控制显示
      if (isEditMode) {
        binding.bottomButtons.visibility = View.GONE
        binding.syncIcon.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.checkButton.visibility = View.VISIBLE
        binding.selectButton.visibility = View.VISIBLE
      } else {
        binding.bottomButtons?.visibility = View.VISIBLE
        binding.syncIcon?.visibility = View.VISIBLE
        // In the empty state the refresh button stays hidden even outside edit mode.
        if (isEmptyState) {
          binding.refreshButton.visibility = View.GONE
        } else {
          binding.refreshButton.visibility = View.VISIBLE
        }
        binding.checkButton.visibility = View.GONE
        binding.selectButton.visibility = View.GONE
      }

      binding.checkButton.setOnClickListener(MineCheckClickListener(this))

      binding.selectButton.setOnClickListener(MineSyncClickListener(this))

      // 7-3. 点击事件:Mine名称
      binding.nameText.setOnClickListener(LoginClickListener(this))

      binding.plusButton.setOnClickListener(PlusClickListener(this))

      binding.refreshButton.setOnClickListener(MineRefreshClickListener(this))

      binding.vipBadge.setOnClickListener(MineActionClickListener(this))

      binding.proButton.setOnClickListener(ProClickListener(this))

      binding.avatar.setOnClickListener(MineCallbackClickListener(this))

      binding.activityButton.setOnClickListener(MineActivityClickListener(this))

      // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; isFullSpan
      // stretches the header across all columns.
      val layoutParams =
        holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
      layoutParams.isFullSpan = true
    } else if (holder is ButtonHolder && items[position].type == BUTTON) {
      // Button rows also span every column.
      val layoutParams =
        holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
      layoutParams.isFullSpan = true
    } else if (holder is EmptyHolder) {
      // Empty-message rows span every column as well.
      val layoutParams =
        holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
      layoutParams.isFullSpan = true
    }
  }
}
