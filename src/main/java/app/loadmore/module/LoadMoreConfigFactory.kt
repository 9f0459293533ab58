/*
 * Builds a LoadMoreConfig for a given BaseQuickAdapter.
 */
package app.loadmore.module

import com.chad.library.adapter.base.BaseQuickAdapter as ModuleAdapter

interface LoadMoreConfigFactory {
    fun create(adapter: ModuleAdapter<*, *>): LoadMoreConfig
}
