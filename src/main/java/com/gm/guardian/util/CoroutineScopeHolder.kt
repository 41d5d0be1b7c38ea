package com.gm.guardian.util

import app.report2.CacheWriter
import app.review.DispatcherProvider
import kotlinx.coroutines.Job

class CoroutineScopeHolder(dispatcherProvider: DispatcherProvider) {

    val scope = CacheWriter.createScope(dispatcherProvider.background() + Job())

    var started = false
    var timestamp: Long = 0

    var cancelled = false
}
