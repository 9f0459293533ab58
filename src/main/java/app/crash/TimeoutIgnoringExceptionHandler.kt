/*
 * Swallows a TimeoutException thrown on the finalizer watchdog daemon thread and passes any other
 * uncaught exception to the handler that was default when this object was built, if there was one.
 */
package app.crash

import java.util.concurrent.TimeoutException

class TimeoutIgnoringExceptionHandler : Thread.UncaughtExceptionHandler {
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    override fun uncaughtException(t: Thread, e: Throwable) {
        if ("FinalizerWatchdogDaemon" == t.name && e is TimeoutException) {
            return
        }
        defaultHandler?.uncaughtException(t, e)
    }
}
