/*
 * Holder that caches child views by id so repeated lookups skip findViewById; setText returns the
 * holder so calls can be chained.
 */
package app.easyadapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * title : 通用的ViewHolder
 */

class ViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {

    val views = SparseArray<View>()

    fun setText(viewId: Int, text: CharSequence): ViewHolder {
        val tv = getView<TextView>(viewId)
        tv.text = text
        return this
    }

    fun <T : View> getView(viewId: Int): T {
        var view: View? = views[viewId]
        if (view == null) {
            view = convertView.findViewById(viewId)
            // A missing id stores null, which reads back as absent, so the search repeats on the
            // next call.
            views.put(viewId, view)
        }
        return view as T
    }

    fun <T : View> getViewOrNull(viewId: Int): T? {
        var view: View? = views[viewId]
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        // The as? cast returns null when the view is missing or is not a T.
        return view as? T
    }


}
