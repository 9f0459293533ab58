package com.cydalin.aigc.pages.share

import android.os.SystemClock
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.cydalin.aigc.data.WorkResource
import com.cydalin.aigc.pages.share.ShareActivity.Companion.bindResultView
import com.cydalin.aigc.pages.share.ShareActivity.Companion.createNewWorkFolder
import com.cydalin.aigc.pages.stickfigure.Result
import com.cydalin.process.PaintConfig
import com.cydalin.process.ProcessPresenter
import app.core.AppContext
import app.share.listeners.ShareActivityActionClickListener
import app.util.ActivityUtils2
import app.log.Logger
import java.io.File

/**
 * Builds the WorkResource record from the activity's PaintConfig and shares one Result between the
 * record and the activity. It then binds the view for the record's groupName, refreshes the
 * buttons, and asks the presenter to render the config.
 */
suspend fun ShareActivity.createImage(){
    // Throws if processConfig is not a PaintConfig.
    val config = processConfig as PaintConfig

    // For group 4 this runs before the record is built, so the record reads the config only after
    // this call.
    if (config.groupName == 4) {
        createNewWorkFolder(config)
    }

    Logger.d("ShareActivity", "model:${config.model}")
    pictureInfo = WorkResource().apply {
        // Falls back to 0 when no logged-in user id is available.
        userId = WSLoginCenterRequestManager.getInstance().userId ?: 0L
        saveTime = System.currentTimeMillis()
        category = config.groupName
        imagePath = config.imagePath ?: ""
        ratio = ActivityUtils2.parseRatio(config.ratio)
        // Holds the source path only when it is non-empty, so an empty path gives an empty list.
        val images = mutableListOf<String>().apply {
            if (!config.imagePath.isNullOrEmpty()) {
                add(config.imagePath!!)
            }
        }
        result = Result(config, images, mutableListOf()).also { output ->
            // The activity keeps the same result as the work record
            this@createImage.result = output
        }
    }

    when (config.groupName) {
        1 -> {
            // Groups 1 and 2 each root under a new folder named by uptime millis, for example
            // workspace/12345.
            pictureInfo?.rootPath = "${AppContext.stickFigureWorkspace}/${SystemClock.uptimeMillis()}"
            binding.pictureInfoView.bindWorkResource(pictureInfo, sourcePage )
        }

        2 -> {
            pictureInfo?.rootPath = "${AppContext.stickFigureWorkspace}/${SystemClock.uptimeMillis()}"
            val pictureInfoView = binding.pictureInfoView
            pictureInfoView.bindWorkResource(pictureInfo, sourcePage)
            pictureInfoView.getContainLayout()?.setOnClickListener(ShareActivityActionClickListener(this))
        }

        4 -> {
            // Group 4 roots at the source image's directory. It throws if imagePath is null or has
            // no parent.
            pictureInfo?.rootPath = File(config.imagePath!!).parent!!
            bindResultView()
        }

    }
    // Any other groupName binds nothing above but still refreshes the buttons here.
    updateButtonTexts(config.groupName)
    updateEditButton(config.groupName)
    isDrawingMode = pictureInfo?.isStickFigureType() ?: false

    (presenter as ProcessPresenter?)?.getPaintByConfig(config)
}
