package com.cydalin.aigc.data

/**
 * 空白作品
 */
class EmptyWorkResource: WorkResource()
