/*
 * Shows the privacy-policy dialog when the stored privacy flag is false or not yet set, and
 * otherwise starts the analytics SDK, registers its global event properties, opens the home screen
 * and closes itself. The flag is read once in onCreate, so the launcher takes exactly one of the
 * two paths each time it is created. registerSensorsData must run in order: the SDK is started
 * first, then static properties are added, then the dynamic property source.
 */
package com.cydalin.aigc.pages.launcher

import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.EmptyLayoutBinding
import app.launcher.LauncherDialogListener
import app.launcher.LauncherSuperProperties
import app.policy.PrivacyPolicyDialog
import app.util.ActivityUtils2
import app.util.SharedPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.common.base.BaseActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import com.cydalin.aigc.R

/**
 * 启动页Activity
 */
class LauncherActivity : BaseActivity() {

    /**
     * Inflated with no parent, so the root keeps no parent layout params; the cast throws if the
     * layout root is not a ConstraintLayout.
     */
    private val binding by lazy {
        val rootView = layoutInflater.inflate(R.layout.empty_layout, null, false)
        if (rootView == null) throw NullPointerException("rootView")
        EmptyLayoutBinding(rootView as ConstraintLayout)
    }

    companion object {
        const val defaultInt = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //隐私政策
        val permitted = SharedPrefs.getValue("sp_key_privacy_policy", false) as Boolean
        if (!permitted) {
            // The listener gets this activity so the dialog's callbacks can act on the launcher.
            val dialogListener = LauncherDialogListener(this@LauncherActivity)
            // The dialog appears only while the activity is alive; otherwise onCreate leaves the
            // launcher open with no dialog.
            if (ActivityUtils2.isActivityAlive(this@LauncherActivity)) {
                val dialog = PrivacyPolicyDialog(this@LauncherActivity)
                dialog.listener = dialogListener
                dialog.show(0f, 0.78f)
            }
        } else {
            // sensorsdata
            registerSensorsData()

            /* 如果已经同意隐私政策, 直接跳转到app首页 */
            ARouter.getInstance().build("/home2/HomeActivity").navigation(this)
            // Finishing after navigation removes the launcher from the back stack, so Back from
            // home does not return here.
            finish()
        }
    }

    /**
     * 注册神策数据
     */
    fun registerSensorsData() {
        val configOptions =
            SAConfigOptions("https://analytics.example:8106/sa?project=YOUR_PROJECT")
                .enableLog(false)
        // The SDK must be started here, because the sharedInstance calls below use the instance
        // this creates.
        SensorsDataAPI.startWithConfigOptions(this, configOptions)

        val superProperties = JSONObject()
        try {
            superProperties.put("tid", "YOUR_TRACKING_ID") //tid code
            superProperties.put("pid", "YOUR_PRODUCT_ID")
            superProperties.put("pver", applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName)
            superProperties.put("pbrand", "ExampleBrand") //产品品牌
            superProperties.put("psource", "") //产品来源
            superProperties.put("plang", "zh-Hans") //产品语言
            // Reports 64 when the device lists at least one 64-bit ABI, else 32.
            superProperties.put("osbit", if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) 64 else 32) // 系统位数
            superProperties.put("\$os_version", Build.VERSION.RELEASE) //系统信息
            superProperties.put("ostype", "Android") //OS 类型
            superProperties.put("oslang", Locale.getDefault().language) //系统语言
            val versionName = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName ?: ""
            // Keeps the text after the first dot: "2.3.1" gives "3.1"; a name with no dot gives
            // indexOf -1, so substring(0) keeps it whole; a null name becomes "".
            superProperties.put("version_code", versionName.substring(versionName.indexOf(".")+1))
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Registered outside the try, so dynamic properties are added even when building the
        // static ones threw a JSONException.
        SensorsDataAPI.sharedInstance()
            .registerDynamicSuperProperties(LauncherSuperProperties(this))
    }

}
