package app.home.user.listener

import android.view.View
import app.policy.ConfirmDialog
import com.cydalin.aigc.pages.home2.adapter.`UserAdapter$deleteResource$1`
import com.cydalin.aigc.pages.home2.fragment.UserFragment
import h.o.s.a.r.n.d1.n_2
import i.a.i0

class DeleteConfirmListener(private val fragment: UserFragment, private val view: View) :
    ConfirmDialog.ConfirmActionListener {
    override fun onConfirm() {
        val adapter = fragment.adapter
        // The context comes from the view passed in at construction, not from the fragment.
        val context = view.context
        // Launches the adapter's delete job in its coroutine scope
        n_2.b0(adapter.scope, i0.b_3, null, `UserAdapter$deleteResource$1`(adapter, context, null), 2, null)
    }

    /**
     * Cancelling does nothing, so nothing is deleted.
     */
    override fun onCancel() {
    }

}
