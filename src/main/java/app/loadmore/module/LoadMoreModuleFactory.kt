/*
 * Builds a LoadMoreModule for a given BaseQuickAdapter.
 */
package app.loadmore.module

import com.chad.library.adapter.base.BaseQuickAdapter as ModuleAdapter

interface LoadMoreModuleFactory {
    fun create(adapter: ModuleAdapter<*, *>): LoadMoreModule
}
