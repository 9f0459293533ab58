package app.home.player.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Written from its callers: the home feed's holders, with the hooks HomeMainAdapter and
 * HomeFragment call and HomeLocalHolder overrides.
 */
abstract class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(position: Int) {}
    open fun onDataChanged(position: Int) {}
    open fun onAttached() = refreshSurface()
    open fun onDetached() = onRecycle()
    open fun refreshSurface() {}
    open fun onRecycle() {}
    open fun pause() {}
    open fun resume() {}
    open fun release() {}
    fun destroy() = release()
}
