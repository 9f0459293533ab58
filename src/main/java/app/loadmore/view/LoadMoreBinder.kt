/*
 * Base for a load-more footer: createView builds its view inside a parent, and bindLoadMore
 * updates a holder to show a LoadMoreStatus.
 */
package app.loadmore.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreBinder {

    abstract fun createView(parent: ViewGroup): View
    abstract fun bindLoadMore(holder: BaseViewHolder, status: LoadMoreStatus)

}
