package com.gm.guardian.util

import app.report2.CacheWriter
import app.review.DispatcherProvider
import ui.input.BindingAdapters

class CoroutineScopeHolder(dispatcherProvider: DispatcherProvider) {

    val scope = CacheWriter.createScope(dispatcherProvider.background() + BindingAdapters.newJob())

    var started = false
    var timestamp: Long = 0

    var cancelled = false
}
