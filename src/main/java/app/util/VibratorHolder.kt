/*
 * Keeps one shared, nullable Vibrator that any caller may set or read.
 */
package app.util

import android.os.Vibrator

object VibratorHolder {
    var vibrator: Vibrator? = null
}
