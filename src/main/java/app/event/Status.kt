/*
 * Fixed set of singleton states an operation can report, Idle through Timeout.
 */
package app.event

sealed class Status {
    object Idle : Status()
    object Loading : Status()
    object Success : Status()
    object Failure : Status()
    object Cancelled : Status()
    object Timeout : Status()
}
