package com.gallevo.sdk.core

import android.os.Handler
import drive.data.BusinessHoursStatus
import drive.data.RefreshCallback
import drive.data.ShiftDetail

/**
 * Internal [RefreshCallback] that posts the onCompletion of the contained RefreshCallback
 * to its handler.
 */
internal class HandlerCompletionCallback(
    private val callback: RefreshCallback
) : RefreshCallback {

    private val handler: Handler = SdkUtils2.createHandler()

    override fun onCompletion(lastUpdatedShift: ShiftDetail?, result: BusinessHoursStatus) {
        // onCompletion can be called on any thread. The wrapped callback always runs later, on
        // this handler's thread.
        handler.post {
            callback.onCompletion(lastUpdatedShift, result)
        }
    }
}
