package app.core

import android.app.Application
import app.crash.TimeoutIgnoringExceptionHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.cydalin.aigc.R
import com.cydelor.moblie.cydalin.login.WsLoginCenterInitConfig
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.storagesdk.StorageSdkInitializer

/**
 * The app's Application: sets the global context (also utilcode's), opens the key-value storage, configures the
 * user centre (the key, product and brand the request headers and the shop name), sets up the
 * router and installs the crash filter.
 */
class AigcApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.application = this
        // what utilcode's own start-up provider does; AppUtils and the gateway headers need it
        Utils.init(this)
        StorageSdkInitializer.getInstance().initialize(this)
        WsLoginCenterLauncher.getInstance().initConfig(this, WsLoginCenterInitConfig("YOUR_APP_KEY", "YOUR_APP_SECRET", 77,
            "YOUR_PRODUCT_ID", "YOUR_PRODUCT_ID", android.R.mipmap.sym_def_app_icon, getString(R.string.app_name), packageManager.getPackageInfo(packageName, 0).versionName), false)
        ARouter.init(this)
        // Screen width and height, which views lay out from (IntDefaults is read, never set elsewhere).
        resources.displayMetrics.let { app.util.IntDefaults.screenWidth = it.widthPixels; app.util.IntDefaults.screenHeight = it.heightPixels }
        Thread.setDefaultUncaughtExceptionHandler(TimeoutIgnoringExceptionHandler())
    }
}
