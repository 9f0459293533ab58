/*
 * A themed Dialog that, when created, sizes its window from the given width and height and centers
 * it on a transparent background with no padding. Setting content drops the title bar, and show
 * and dismiss print and swallow any exception.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.cydalin.common.R

open class BottomSheetDialog(context: Context, var width: Int, var height: Int) : Dialog(context, R.style.AppTheme_BottomSheet) {
  override fun dismiss() {
    try {
      super.dismiss();
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window!!.decorView.setPadding(0, 0, 0, 0)
    // Zero means wrap content, and if both are zero the theme's sizes stay: 600 and 0 give a
    // 600-pixel-wide window of wrapped height. The values are read only here, at creation.
    if (width != 0 || height != 0) {
      val params = window!!.attributes
      if (width != 0) {
        params.width = width
      } else {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
      }
      if (height != 0) {
        params.height = height
      } else {
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
      }
      window!!.attributes = params
    }
    window!!.setGravity(Gravity.CENTER)
    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
  }

  /**
   * 设置画布布局文件
   *
   * @param resourceId 画布布局文件
   */
  override fun setContentView(resourceId: Int) {
    super.setContentView(LayoutInflater.from(context).inflate(resourceId, null))
  }

  override fun show() {
    try {
      super.show();
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 设置画布
   */
  override fun setContentView(view: View) {
    // Must run before super.setContentView, since Android rejects window features requested after
    // content is added; the layout-id overload also routes here.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    super.setContentView(view)
  }

}
