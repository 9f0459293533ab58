/*
 * Carries an avatar update result: success flag, optional avatar and message.
 */
package app.event

import app.billing.Avatar

data class UpdateAvatarEvent(val success: Boolean, val avatar: Avatar? = null, val msg:String? = null)
