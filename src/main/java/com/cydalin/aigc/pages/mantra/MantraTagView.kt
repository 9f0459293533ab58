/*
 * Displays one ICMantra as a tag chip. It inflates a layout, binds its four required child views
 * and wires the binding's two click targets to listeners that receive this view. setTagData stores
 * the mantra and shows its weighted prompt text. setDeleteSwitch switches the chip's selected look
 * and shows or hides the binding's imageView. The callback fields and icMantra are public, so code
 * outside this class can set and read them.
 */
package com.cydalin.aigc.pages.mantra

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ImageTextBinding
import app.mantra.anim.TagClickListener
import app.mantra.anim.TagDeleteClickListener
import com.cydalin.aigc.R
import com.cydalin.aigc.pages.stickfigure.paintjbh.ToolFactory
import com.cydalin.process.bean.ICMantra

class MantraTagView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(mContext, attrs, defStyleAttr) {

    var icMantra: ICMantra? = null
    var mIsSelect: Boolean = false
    var deleteCallback: ((ICMantra) -> Unit)? = null
    var selectCallback: ((ICMantra) -> Unit)? = null
    private var binding: ImageTextBinding

    init {
        // Inflated with attachToRoot false and added by hand, so this layout is the only parent
        // the root gets.
        val rootView = LayoutInflater.from(context).inflate(R.layout.image_text, this,false)
        addView(rootView)
        binding = run {
            // missingId always holds the ID being looked up, so the exception names the first
            // required view that is absent.
            var missingId = R.id.cl_textView
            val textLayout = rootView.findViewById<ConstraintLayout>(R.id.cl_textView)
            if (textLayout != null) {
                missingId = R.id.iv_delete
                val deleteView = rootView.findViewById<ImageView>(R.id.iv_delete)
                if (deleteView != null) {
                    missingId = R.id.iv_select
                    val selectView = rootView.findViewById<ImageView>(R.id.iv_select)
                    if (selectView != null) {
                        missingId = R.id.tv_title
                        val titleView = rootView.findViewById<TextView>(R.id.tv_title)
                        if (titleView != null) {
                            return@run ImageTextBinding(
                                rootView as ConstraintLayout,
                                textLayout,
                                deleteView,
                                selectView,
                                titleView
                            )
                        }
                    }
                }
            }
            val resourceName = rootView.resources.getResourceName(missingId)
            // Any missing child view aborts construction, so the layout must contain all four IDs.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding.textView.setOnClickListener(TagDeleteClickListener(this))
        binding.imageView.setOnClickListener(TagClickListener(this))
    }

    companion object {
        const val defaultInt = 0
    }

    /**
     * Mirrors the flag into the root's selected state, so selector backgrounds follow it, and
     * shows the imageView only when the flag is true.
     */
    fun setDeleteSwitch(select: Boolean) {
        this.mIsSelect = select
        binding.root.isSelected = select

        if (select) {
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }
    }

    fun setTagData(mantra: ICMantra) {
        this.icMantra = mantra
        // tagZh must be set; a null value throws here before any text changes.
        val text = mantra.tagZh!!
        val textValue = ToolFactory.getMantraWeightPrompt(mantra, mantra, text)
        binding.textView.text = textValue
    }
}
