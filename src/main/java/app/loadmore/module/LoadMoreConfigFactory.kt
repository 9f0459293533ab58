package app.loadmore.module

import app.loadmore.ModuleAdapter

/**
 * Builds a LoadMoreConfig for whichever adapter is passed in.
 */
interface LoadMoreConfigFactory {
    fun create(adapter: ModuleAdapter<*, *>): LoadMoreConfig
}
