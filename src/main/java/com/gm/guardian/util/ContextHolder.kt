/*
 * Holds the application context plus a value computed on first access through DeferredAction.
 */
package com.gm.guardian.util

import android.content.Context

import app.db2.DeferredAction

class ContextHolder(val appContext: Context) {
    val lazyValue: Lazy<Any?> = lazy(DeferredAction(this, 21))
}
