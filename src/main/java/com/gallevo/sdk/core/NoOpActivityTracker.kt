/*
 * Implements DetectionLifecycle with no effect: start always returns false, and the other calls do
 * nothing.
 */
package com.gallevo.sdk.core

import android.content.Context

class NoOpActivityTracker : DetectionLifecycle {

    override fun updateInterval(timestamp: Long) {
    }

    override fun stop(context: Context) {

    }

    override fun start(context: Context) = false

    override fun release(context: Context) {

    }

}
