package app.loadmore.module

import app.loadmore.ModuleAdapter

/**
 * Builds a LoadMoreEmpty for whichever adapter is passed in.
 */
interface EmptyViewFactory {
    fun create(adapter: ModuleAdapter<*, *>): LoadMoreEmpty
}
