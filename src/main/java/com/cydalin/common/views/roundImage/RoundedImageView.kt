package com.cydalin.common.views.roundImage

import android.content.Context
import android.util.AttributeSet

/**
 * Written from its callers (layouts, bindings, RatioImageView): only the constructors they use.
 */
open class RoundedImageView : SafeImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
