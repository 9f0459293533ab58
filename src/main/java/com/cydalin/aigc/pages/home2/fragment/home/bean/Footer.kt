/*
 * Payload-free list item appended after each added batch of resources.
 */
package com.cydalin.aigc.pages.home2.fragment.home.bean

class Footer : RvItemData()
