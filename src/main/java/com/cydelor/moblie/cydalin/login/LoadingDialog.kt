/*
 * Shows the login loading layout in a dialog using the shared common dialog style.
 */
package com.cydelor.moblie.cydalin.login

import android.app.Dialog
import android.content.Context

import com.cydelor.cydalin.moblie.login.R

class LoadingDialog (context:Context) : Dialog(context,R.style.dialog_common){
    init {
        setContentView(R.layout.dialog_login_loading)
    }
}
