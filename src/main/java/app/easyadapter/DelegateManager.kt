/*
 * Holds item view delegates in a SparseArray keyed by int; the array itself can be replaced.
 */
package app.easyadapter

import android.util.SparseArray

class DelegateManager<T> {
    var delegates = SparseArray<ItemViewDelegate<T>>()
}
