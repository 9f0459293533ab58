/*
 * Dialog that hides the system bars in sticky immersive mode and runs an optional callback each
 * time back is pressed, before normal back handling.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.View

class BackPressDialog(context: Context,val cancelable:Boolean = false, var onBackPressedCallback:(()->Unit)? = null):BaseDialog(context){
    override fun onBackPressed() {
        onBackPressedCallback?.invoke()
        // The callback runs first; super then cancels the dialog only when cancelable was passed
        // as true.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    }
}
