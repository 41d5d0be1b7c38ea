package com.gallevo.sdk.core

import kotlinx.coroutines.withTimeout

/**
 * Runs the task of [executor] and fails with a timeout if it does not complete within [delay] ms.
 *
 * @param delay the timeout in milliseconds.
 * @param executor the holder whose task is run.
 */
internal class DelayedTaskCoroutine(private val delay: Long,
                                    private val executor: ExecutorHolder) {

  /**
   * Throws TimeoutCancellationException after delay ms, and at once if delay <= 0. Cancellation
   * takes effect only at suspension points in execute.
   */
  suspend fun await() =
      withTimeout(delay) { executor.execute() }
}
