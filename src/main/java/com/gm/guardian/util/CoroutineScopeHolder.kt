/*
 * Holds one coroutine scope, built by CacheWriter.createScope from the provider's background
 * dispatcher plus a new Job, and mutable state flags that callers set directly.
 */
package com.gm.guardian.util

import app.report2.CacheWriter
import app.review.DispatcherProvider
import kotlinx.coroutines.Job

class CoroutineScopeHolder(dispatcherProvider: DispatcherProvider) {

    val scope = CacheWriter.createScope(dispatcherProvider.background() + Job())

    @JvmField var started = false
    @JvmField var timestamp: Long = 0

    @JvmField var cancelled = false
}
