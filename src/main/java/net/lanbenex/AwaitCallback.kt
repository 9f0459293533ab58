/*
 * Resumes a suspended coroutine from a Retrofit callback, so an enqueued call can be awaited.
 */
package net.lanbenex

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AwaitCallback<T>(
  val continuation: CancellableContinuation<Response<T>>,
) : Callback<T> {
  override fun onFailure(call: Call<T>, t: Throwable) {
    continuation.resumeWithException(t)
  }

  /**
   * Error HTTP statuses also arrive here, so callers must check the response themselves.
   */
  override fun onResponse(call: Call<T>, response: Response<T>) {
    continuation.resume(response)
  }
}
