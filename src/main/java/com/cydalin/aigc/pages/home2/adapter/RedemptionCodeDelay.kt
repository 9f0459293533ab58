/*
 * Waits one second after a successful redemption, then syncs billing info with a callback that
 * updates the page and closes the dialog.
 */
package com.cydalin.aigc.pages.home2.adapter

import android.content.Context
import app.billing.BillingManager
import ui.dialog.BottomSheetDialog
import app.home.mine.listeners.MinePage
import kotlinx.coroutines.delay

/**
 * 集点后，计时器启动，1s后刷新数据
 */
internal suspend fun redeemAfterDelay(
    minePage: MinePage,
    bottomSheetDialog: BottomSheetDialog,
    contextRef: Context
) {
    delay(1000)
    BillingManager.syncBillingInfo(RedemptionResultCallback(minePage, bottomSheetDialog, contextRef))
}
