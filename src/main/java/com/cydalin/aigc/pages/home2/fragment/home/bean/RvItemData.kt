package com.cydalin.aigc.pages.home2.fragment.home.bean

import java.io.Serializable

/**
 * 与RecyclerView列表有关的item类型标识
 */
sealed class RvItemData: Serializable
