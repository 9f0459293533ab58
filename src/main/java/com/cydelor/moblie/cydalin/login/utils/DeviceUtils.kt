/*
 * Builds a per-device id as the MD5 hex of a system identifier, with a random UUID as the last
 * fallback. The id is stored in the shared key-value store so that later calls reuse it. getDevId
 * reads the store first and calls generateDeviceId only when the stored value is missing or empty.
 */
package com.cydelor.moblie.cydalin.login.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import java.util.UUID

object DeviceUtils {
    private const val CONFIG_KEY_DEV_ID = "dev_id"

    @SuppressLint("HardwareIds")
    private fun generateDeviceId(): String? {
        val context = WsLoginCenterLauncher.instance.application.applicationContext
        var serial: String? = null
        // On O and above, the identifier is read only if the phone-state permission is granted.
        // Otherwise serial stays null and falls through to the UUID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                serial = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            }
        } else {
            serial = Build.SERIAL
        }
        // A serial reported as Build.UNKNOWN is replaced by the secure ANDROID_ID.
        if (Build.UNKNOWN == serial) {
            serial = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        if (serial.isNullOrEmpty()) {
            // A random UUID differs on every generation, so the id stays stable only through the
            // stored copy.
            serial = UUID.randomUUID().toString()
        }
        return Md5Util.md5(serial)
    }

    /**
     * Cached in the key-value store after the first call. If sp is null, nothing is cached
     * and a new id is built on each call.
     */
    fun getDevId(): String? {
        var devId = SPUtils.sp?.getString(CONFIG_KEY_DEV_ID, null)
        if (TextUtils.isEmpty(devId)) {
            devId = generateDeviceId()
            SPUtils.sp?.putString(CONFIG_KEY_DEV_ID, devId)
        }
        return devId
    }
}
