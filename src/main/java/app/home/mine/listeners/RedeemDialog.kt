package app.home.mine.listeners

import android.content.Context
import ui.dialog.BottomSheetDialog

/**
 * The redeem-code sheet, written from RedeemClickListener: it sets the code layout as content and
 * is dismissed by DismissClickListener and the redeem callbacks.
 */
class RedeemDialog(context: Context) : BottomSheetDialog(context, 0, 0)
