/*
 * Base activity that registers itself with the login manager singleton from onCreate until
 * onDestroy. It keeps immersive status bar mode in step with window attachment and focus, and
 * plays custom transition animations when going back or starting another activity. Subclasses get
 * empty login callbacks to override.
 */
package com.cydalin.common.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import app.util.StatusBarUtils
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydalin.common.R
import com.cydalin.common.login.LoginManager

@Keep
open class BaseActivity : AppCompatActivity(), LoginManager.LoginListener {

    companion object {
        const val PRINT_LOG = false
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration pairs with removal in onDestroy; without that removal the singleton's
        // listener set would keep holding this activity after it is destroyed.
        LoginManager.instance.addListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.setImmersiveMode(this, true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus turns immersive mode off and regaining focus turns it back on.
        StatusBarUtils.setImmersiveMode(this, hasFocus)
    }

    override fun onDestroy() {
        LoginManager.instance.removeListener(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back animation is set after super, which finishes the activity by default.
        overridePendingTransition(R.anim.activity_back_enter, R.anim.activity_back_exit)
    }

    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onLoginSuccess(userInfo: UserInfo) {
    }

    override fun onLoginOutSuccess() {
    }

}
