package app.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Base of the app's dialogs: the content comes from [initView] (by default a loading spinner) and is
 * set once, when the dialog is built.
 */
open class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    protected val mInflater: LayoutInflater = LayoutInflater.from(context)

    val contentView: View = initView()

    init {
        setContentView(contentView)
    }

    open fun initView(): View {
        val root = FrameLayout(context)
        root.addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        return root
    }

    /**
     * Shows the dialog centred, moved down by [offsetRatio] of the screen height, [widthRatio] of the
     * screen width wide.
     */
    open fun show(offsetRatio: Float, widthRatio: Float) {
        show()
        val metrics = context.resources.displayMetrics
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.y = (metrics.heightPixels * offsetRatio).toInt()
            params.width = (metrics.widthPixels * widthRatio).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }
}
