/*
 * Implements PhoneStateListener with every check returning false and with update and reset doing
 * nothing, so callers always see a negative, inert listener.
 */
package com.gallevo.sdk.core

import android.content.Context

/**
 * Does nothing.
 */
internal class NoOpContextListener : PhoneStateListener {
    override fun check(context: Context): Boolean {
        return false
    }

     override fun verify(context: Context): Boolean {
        return false
    }

    override fun validate(context: Context): Boolean {
        return false
    }

    override fun update(context: Context) {
    }

    override fun reset(context: Context) {
    }
}
