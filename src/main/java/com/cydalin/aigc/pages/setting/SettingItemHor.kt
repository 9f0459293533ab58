/*
 * Draws a horizontal settings row with a start text, an end text and an optional end icon, set
 * from XML attributes or later through properties. Each constructor calls initView, which reads
 * the styleable attributes into the properties while binding is still null, so at that point the
 * setters only store values. It then inflates view_image_title into this view, binds it and pushes
 * the stored values onto the views. From then on, each setter writes straight to its view.
 */
package com.cydalin.aigc.pages.setting

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ImageTitleBinding
import com.cydalin.aigc.R

class SettingItemHor : ConstraintLayout {
    private var binding: ImageTitleBinding? = null

    /**
     * Kotlin runs the property initializers before this body, so the defaults are in place before
     * initView overwrites them.
     */
    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs, defStyle)
    }

    // Reads the styled attributes, inflates the item layout and applies the values to its views.
    fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // When the attribute is absent, both text sizes fall back to the sp_tiny dimension, read
        // in pixels.
        val defaultTextSize = context.resources.getDimension(R.dimen.sp_tiny)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemHor, defStyle, 0)
        startText = typedArray.getString(R.styleable.SettingItemHor_startText) ?: ""
        endText = typedArray.getString(R.styleable.SettingItemHor_endText) ?: ""
        startTextSize = typedArray.getDimension(R.styleable.SettingItemHor_startTextSize, defaultTextSize)
        endTextSize = typedArray.getDimension(R.styleable.SettingItemHor_endTextSize, defaultTextSize)
        startTextColor = typedArray.getColorStateList(R.styleable.SettingItemHor_startTextColor)
        endTextColor = typedArray.getColorStateList(R.styleable.SettingItemHor_endTextColor)
        endDrawable = typedArray.getDrawable(R.styleable.SettingItemHor_endDrawable)
        typedArray.recycle()
        // Attaches the layout's children to this view, so binding to this finds them.
        inflate(context, R.layout.view_image_title, this)
        binding = ImageTitleBinding.bind(this)
        binding!!.subtitleText.setText(startText)
        binding!!.titleText.setText(endText)
        // A color is applied only when it was given, so a row without a color attribute keeps the
        // layout's own color.
        startTextColor?.let { binding!!.subtitleText.setTextColor(it) }
        endTextColor?.let { binding!!.titleText.setTextColor(it)  }
        // getDimension returned pixels, so the size is set in pixel units; passing it as sp would
        // scale it a second time.
        binding!!.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize)
        binding!!.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTextSize)
        endDrawable?.let {
            binding!!.icon.setImageDrawable(it)
            // With no drawable the icon is made INVISIBLE rather than GONE, so it still holds its
            // place in the row.
            binding!!.icon.visibility = View.VISIBLE}
            ?: run { binding!!.icon.visibility = View.INVISIBLE
        }
    }

    var startText : String? = null
        set(value) {
            field = value
            binding?.subtitleText?.let {
                it.text = value
            }
        }

    var endText: String? = null
        set(value) {
            field = value
            binding?.titleText?.let {
                it.text = value
            }
        }
    /**
     * The 10f default is in pixels and is replaced by initView during construction.
     */
    var startTextSize: Float = 10f
        set(value) { field = value
            binding?.subtitleText?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            }
        }
    var endTextSize: Float = 10f

        set(value) {
            field = value
            binding?.titleText?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            }
        }

    var startTextColor: ColorStateList? = null
        set(value) {
            field = value
            binding?.subtitleText?.let {
                it.setTextColor(value)
            }
        }
    var endTextColor: ColorStateList? = null
        set(value) {
            field = value
            binding?.titleText?.let {
                it.setTextColor(value)
            }
        }
    var endDrawable: Drawable? = null
        set(value) {
            field = value
            binding?.icon?.let {
                it.setImageDrawable(value)
                if (value != null) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.INVISIBLE
                }

            }
        }
}
