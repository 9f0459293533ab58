/*
 * Builds the dynamic super properties handed to the Sensors Data SDK each time it asks. These
 * cover login state, a pro flag read from shared prefs, user id, the time zone, the local date and
 * the local IP address. The city, province and country keys are sent as empty strings. Any
 * exception while building makes the whole result null rather than a partial object.
 */
package app.launcher

import app.util.DeviceInfo
import app.util.SharedPrefs
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.pages.launcher.LauncherActivity
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class LauncherSuperProperties(val activity: LauncherActivity) :
    SensorsDataDynamicSuperProperties {
    override fun getDynamicSuperProperties(): JSONObject? {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("is_login", WsLoginCenterLauncher.getInstance().isLogin)
            val obj= SharedPrefs.getValue("sp_key_vip", false)
            // The stored value is cast to Boolean; a value of another type throws here and ends in
            // the null result below.
            jsonObject.put("is_pro", obj as Boolean)

            jsonObject.put("uid", WsLoginCenterLauncher.getInstance().userId)
            /** "oszone"	系统当前时区  */
            jsonObject.put("oszone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            //"revdate"	当前本地日期	格式：yyyy-MM-dd
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd")
            val curDate = Date(System.currentTimeMillis())
            // No locale or time zone is given, so the default ones set the output; a new formatter
            // is built on each call.
            jsonObject.put("revdate", simpleDateFormat.format(curDate))
            val ip = DeviceInfo.getLocalIpAddress(activity.applicationContext)
            // The escaped dollar makes the key literally $ip.
            jsonObject.put("\$ip", ip)
            jsonObject.put("\$city", "")
            jsonObject.put("\$province", "")
            jsonObject.put("\$country", "")

            jsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
