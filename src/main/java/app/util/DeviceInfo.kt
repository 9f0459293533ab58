/*
 * Supplies device identification for network requests: a persistent hashed device id and the
 * current local IPv4 address. getDeviceId builds the id once, hashes it with MD5 and caches it in
 * SharedPrefs, so later calls return the stored value. getLocalIpAddress chooses where to read the
 * address from based on the active network's type.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.core.AppContext
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object DeviceInfo {
    fun getDeviceId(): String? {
        val context = AppContext.context.applicationContext
        val KEY_DEVICE_ID = "sp_key_aigc_dev_id"

        // A stored non-empty value is returned at once. An empty or null value triggers the
        // computation below, so a null stored after an MD5 failure is computed again on the next
        // call.
        var devId: String? = SharedPrefs.getValue(KEY_DEVICE_ID, "") as String?
        if (TextUtils.isEmpty(devId)) {
            var serialId: String? = ""
            // On Android O and later the id is read only when READ_PHONE_STATE is granted. Without
            // that permission serialId stays empty and the random UUID fallback applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    serialId = Settings.System.getString(context.contentResolver, "android_id")
                }
            } else {
                serialId = Build.SERIAL
            }
            // When the chosen source reports "unknown", the secure android_id is tried instead.
            if ("unknown" == serialId) {
                serialId = Settings.Secure.getString(context.contentResolver, "android_id")
            }
            // Fall back to a random identifier when no device identifier is available
            if (null == serialId || 0 == serialId.length) {
                // A random UUID differs on each call, so the id stays stable only because its hash
                // is persisted below.
                serialId = UUID.randomUUID().toString()
            }
            // The stored id is the MD5 hex digest of the identifier, or null if MD5 is unavailable
            var serial: String? = null
            val sb = StringBuilder()
            try {
                val algorithm = MessageDigest.getInstance("MD5")
                algorithm.update(serialId.toByteArray())
                val bs = algorithm.digest()
                sb.setLength(0)
                for (i in bs.indices) {
                    val value = bs[i]
                    // Bytes 0 to 15 produce a single hex digit, so a leading zero keeps every byte
                    // at two characters. For example, 0x0A becomes "0a", and -1 masks to 255,
                    // giving "ff", for 32 characters across the 16-byte digest.
                    if (value >= 0 && value < 16) {
                        sb.append("0")
                    }
                    sb.append(Integer.toHexString((value.toInt() and 0xFF)))
                }
                serial = sb.toString()

            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            SharedPrefs.putValue(KEY_DEVICE_ID, serial)
            devId = serial
        }
        return devId

    }

    fun getLocalIpAddress(context: Context): String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Returns null when there is no active network, when it is not connected, or when its type
        // is not mobile, Wi-Fi or Ethernet.
        val networkInfo = connectivityManager.activeNetworkInfo ?: return null
        if (networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Returns the first non-loopback IPv4 address across all interfaces. If none
                    // is found or enumeration throws, control falls through to the final null.
                    val en = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                return inetAddress.hostAddress
                            }
                        }
                    }
                } catch (ex: SocketException) {
                    ex.printStackTrace()
                }
            } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                val ipAddress = wifiInfo.ipAddress
                // The Wi-Fi address is an int in little-endian byte order
                return (ipAddress and 0xFF).toString() + "." +
                        (ipAddress shr 8 and 0xFF) + "." +
                        (ipAddress shr 16 and 0xFF) + "." +
                        (ipAddress shr 24 and 0xFF)
            } else if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                try {
                    val en = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                return inetAddress.hostAddress
                            }
                        }
                    }
                } catch (ex: SocketException) {
                }
                return "0.0.0.0"
            }
        }
        return null
    }

}
