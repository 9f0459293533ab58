package app.loadmore.module

import app.loadmore.ModuleAdapter

/**
 * Builds a LoadMoreModule for whichever adapter is passed in.
 */
interface LoadMoreModuleFactory {
    fun create(adapter: ModuleAdapter<*, *>): LoadMoreModule
}
