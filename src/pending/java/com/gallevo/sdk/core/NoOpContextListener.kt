package com.gallevo.sdk.core

import android.content.Context

/**
 * Does nothing.
 */
internal class NoOpContextListener : PhoneStateListener {
    /**
     * All checks return false for any context, and onStart and onStop have no effect.
     */
    override fun isSupported(context: Context): Boolean {
        return false
    }

     override fun isRunning(context: Context): Boolean {
        return false
    }

    override fun isActive(context: Context): Boolean {
        return false
    }

    override fun onStart(context: Context) {
    }

    override fun onStop(context: Context) {
    }
}
