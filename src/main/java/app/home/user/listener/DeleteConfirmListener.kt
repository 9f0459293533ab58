/*
 * Handles the answer to a delete confirmation dialog: confirming starts the fragment adapter's
 * deleteResource on the IO dispatcher within the adapter's coroutine scope, and cancelling does
 * nothing.
 */
package app.home.user.listener

import android.view.View
import app.policy.ConfirmDialog
import com.cydalin.aigc.pages.home2.adapter.deleteResource
import com.cydalin.aigc.pages.home2.fragment.UserFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteConfirmListener(private val fragment: UserFragment, private val view: View) :
    ConfirmDialog.ConfirmActionListener {
    override fun onConfirm() {
        val adapter = fragment.adapter
        // The context comes from the view passed at construction and is read when the user
        // confirms.
        val context = view.context
        // Launches the adapter's delete job in its coroutine scope
        adapter.scope.launch(Dispatchers.IO) { adapter.deleteResource(context) }
    }

    override fun onCancel() {
    }

}
