/*
 * Shows the toast confirming that the selected images were saved.
 */
package com.cydalin.aigc.pages.home2.adapter

import app.core.AppContext
import app.util.ToastUtils
import com.cydalin.aigc.R

internal fun showSaveSuccessToast() {
    ToastUtils.showToastRes(AppContext.application, R.string.wst_235)
}
