package com.cydalin.aigc.pages.creation.fragment.painting

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.common.base.mvp.BasePresenter

/**
 * <pre>
 *     desc   : 绘图创建--MVP P层
 * </pre>
 */
class PaintingPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<Any>(lifecycleScope) {

}
