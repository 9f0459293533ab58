/*
 * Runnable that fails a suspended coroutine with a given exception, resuming it through its
 * interceptor, usually a dispatcher.
 */
package net.lanbenex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

/**
 * 通过续体的拦截器，以异常恢复该续体。
 */
class ResumeWithExceptionTask(
  val continuation: Continuation<*>,
  val exception: Exception,
) : Runnable {
  override fun run() {
    continuation.intercepted().resumeWithException(exception)
  }
}
