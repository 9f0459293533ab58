/*
 * Carries the avatar URL returned by avatar and user-info updates; it may be null.
 */
package app.billing

data class Avatar(val avatar_url: String?)
