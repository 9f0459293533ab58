/*
 * Carries a nickname update result: success flag, optional nickname and message.
 */
package app.event

data class UpdateUserInfoEvent(val success:Boolean, val nickname:String? = null, val msg:String? = null)
