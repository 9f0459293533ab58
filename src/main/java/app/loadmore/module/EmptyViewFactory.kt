/*
 * Creates the LoadMoreEmpty used by a given BaseQuickAdapter.
 */
package app.loadmore.module

import com.chad.library.adapter.base.BaseQuickAdapter as ModuleAdapter

interface EmptyViewFactory {
    fun create(adapter: ModuleAdapter<*, *>): LoadMoreEmpty
}
