/*
 * Success-or-error callback used by billing and account requests; the success data may be null.
 */
package app.billing

interface DataCallback<T> {
    fun onSuccess(data: T?)
    fun onError(t: Throwable)
}
