package app.core

import android.app.Application
import android.content.Context

/**
 * Both fields start null until assigned, so readers must handle the unset case.
 */
object AppContext {

    var application: Application? = null
    var token: String? = null

    /** The application context; AigcApplication sets it before any screen starts. */
    val context: Context
        get() = application!!

    /** Folder that holds one sub-folder per work (drawing, inputs and results). */
    val stickFigureWorkspace: String
        get() = "${context.filesDir.absolutePath}/stick_figure"
}
