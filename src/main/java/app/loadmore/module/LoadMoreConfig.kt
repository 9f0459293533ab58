/*
 * Open settings holder for load more; adapterConfig is null until set.
 */
package app.loadmore.module

import app.widget.AdapterConfig

open class LoadMoreConfig {
    var adapterConfig: AdapterConfig? = null
}
