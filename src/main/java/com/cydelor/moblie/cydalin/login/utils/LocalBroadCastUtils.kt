package com.cydelor.moblie.cydalin.login.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends the user centre's events (login success, cancel, logout) inside the app; the bundle travels
 * as the "params" extra.
 */
object LocalBroadCastUtils {
    fun sendUserCenterBroadCast(context: Context, action: String, params: Bundle?) {
        val intent = Intent(action)
        if (params != null) intent.putExtra("params", params)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
