package com.cydalin.aigc.pages.home2.fragment.home.bean

import com.cydalin.process.bean.ICPaint

/**
 * [ICPaint]的扩展类
 */
data class ResourceEx(val icPaint: ICPaint):RvItemData() {

}
