package app.core

import android.app.Application

/**
 * Both fields start null until assigned, so readers must handle the unset case.
 */
object AppContext {

    var application: Application? = null
    var token: String? = null
}
