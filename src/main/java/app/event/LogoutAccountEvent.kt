/*
 * Carries a logout result: a success flag and an optional message.
 */
package app.event

data class LogoutAccountEvent(val success: Boolean, val msg:String?= null)
