package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils2.assertMainThread
import com.gallevo.sdk.core.holder.GpsHolder
import com.gallevo.sdk.core.sync.CleanupConfigBuilder
import com.gallevo.sdk.database.SdkPreferences
import java.util.concurrent.Callable
import java.util.concurrent.locks.LockSupport

class CacheFillContinuation(
    val key: String,
    val waitState: CleanupConfigBuilder,
    val resultHolder: GpsHolder,
    val callable: Callable<*>
) {

    // Stores the callable's result while the key still matches the stored driver id,
    // then wakes the thread waiting on the result.
    fun run() {
        val state = waitState
        // run must be called on the main thread.
        assertMainThread()
        try {
            val gpsLocation = state.preferences as SdkPreferences

            // If the stored driver id has changed since the key was taken, the result is dropped
            // and the holder is left unchanged.
            if (key == gpsLocation.driverId) {
                resultHolder.value = callable.call()
            }
        } finally {
            // The waiting thread is unparked even when the key does not match or the callable
            // throws.
            val lockSupport = state.thread as Thread
            LockSupport.unpark(lockSupport)
        }


    }
}
