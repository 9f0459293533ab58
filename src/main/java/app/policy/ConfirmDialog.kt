/*
 * Shows a confirm/cancel dialog whose message and button labels come from optional string
 * resources, where a null id keeps the layout's own text. initView inflates the layout and wires
 * the buttons to throttled listeners that receive this dialog. The init block runs after the
 * superclass constructor has finished and binds whatever contentView then holds to apply the
 * labels.
 */
package app.policy

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.R
import app.databinding.TitleMessageBinding
import app.ui.BaseDialog

class ConfirmDialog(context: Context, @StringRes private val messageResId: Int?, @StringRes private val confirmResId: Int?, @StringRes private val cancelResId: Int?) : BaseDialog(context) {

    /**
     * Read by the buttons' listeners; while it is null a tap only closes the dialog.
     */
    @JvmField var listener: ConfirmActionListener? = null

    override fun initView(): View {
        val root = mInflater.inflate(R.layout.title_message, null, false)
        val binding = TitleMessageBinding.bind(root)
        // textView3 is the confirm button and textView is the cancel button; the init block labels
        // them the same way.
        binding.textView3.setOnClickListener(ThrottledConfirmListener(this))
        binding.textView.setOnClickListener(ThrottledCancelListener(this))
        return binding.root
    }

    init {
        val binding = TitleMessageBinding.bind(contentView)
        messageResId?.let { binding.message.setText(it) }
        confirmResId?.let { binding.textView3.setText(it) }
        cancelResId?.let { binding.textView.setText(it) }
    }

    /**
     * Returns the dialog itself so the call can be chained.
     */
    fun setListener(listener: ConfirmActionListener): BaseDialog {
        this.listener = listener
        return this
    }

    interface ConfirmActionListener {
        fun onConfirm()

        fun onCancel()
    }
}
