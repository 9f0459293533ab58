/*
 * Outcome of a redemption request. errMsg is null on success and may also be null on failure.
 */
package app.billing

data class RedemptionCodeResult(
    val success: Boolean,
    val errMsg: String? = null,
)
