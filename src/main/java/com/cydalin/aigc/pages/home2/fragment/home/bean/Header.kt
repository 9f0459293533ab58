package com.cydalin.aigc.pages.home2.fragment.home.bean

/**
 * A marker item that carries no payload.
 */
class Header : RvItemData()
