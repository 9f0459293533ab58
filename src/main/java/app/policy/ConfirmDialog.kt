package app.policy

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.R
import app.databinding.TitleMessageBinding
import app.ui.BaseDialog

/**
 * A null resource id keeps the layout's own text for that view.
 */
class ConfirmDialog(context: Context, @StringRes private val messageResId: Int?, @StringRes private val confirmResId: Int?, @StringRes private val cancelResId: Int?) : BaseDialog(context) {

    /**
     * setListener must be called before either button is tapped, or this lateinit access throws.
     */
    private lateinit var listener: ConfirmActionListener

    override fun initView(): View {
        val root = mInflater.inflate(R.layout.title_message, null, false)
        val binding = TitleMessageBinding.bind(root)
        binding.textView3.setOnClickListener {
            listener.onConfirm()
            this.dismiss()
        }
        binding.textView.setOnClickListener {
            listener.onCancel()
            this.dismiss()
        }
        return binding.root
    }

    init {
        val binding = TitleMessageBinding.bind(contentView)
        messageResId?.let { binding.message.setText(it) }
        confirmResId?.let { binding.textView3.setText(it) }
        cancelResId?.let { binding.textView.setText(it) }
    }

    /**
     * Returns the dialog so the call can be chained.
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
