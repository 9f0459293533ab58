/*
 * Mutable load-more state for a quick adapter: both enable flags start false, and the adapter,
 * status and binder start null until a caller sets them.
 */
package app.loadmore.module

import com.chad.library.adapter.base.BaseQuickAdapter as ModuleAdapter
import app.loadmore.view.LoadMoreBinder
import com.chad.library.adapter.base.loadmore.LoadMoreStatus

open class LoadMoreModule {
    var adapter: ModuleAdapter<*, *>? = null

    var loadMoreEnabled = false

    var status: LoadMoreStatus? = null

    var loadMoreView: LoadMoreBinder? = null

    var loadEndEnabled = false

    fun resetState() {
        throw NullPointerException()
    }

}
