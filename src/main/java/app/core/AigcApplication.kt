package app.core

import android.app.Application
import app.crash.TimeoutIgnoringExceptionHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.storagesdk.StorageSdkInitializer

/**
 * The app's Application: sets the global context, opens the key-value storage, sets up the router
 * and installs the crash filter.
 */
class AigcApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.application = this
        StorageSdkInitializer.getInstance().initialize(this)
        ARouter.init(this)
        // Screen width and height, which views lay out from (IntDefaults is read, never set elsewhere).
        resources.displayMetrics.let { app.util.IntDefaults.valueOne = it.widthPixels; app.util.IntDefaults.valueTwo = it.heightPixels }
        Thread.setDefaultUncaughtExceptionHandler(TimeoutIgnoringExceptionHandler())
    }
}
