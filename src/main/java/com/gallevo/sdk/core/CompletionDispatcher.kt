/*
 * Forwards a BLE scan completion to a wrapped ListCallback by posting it to the handler from
 * SdkUtils2.createHandler. The delegate therefore runs on that handler's thread rather than the
 * caller's.
 */
package com.gallevo.sdk.core

import android.os.Handler
import drive.data.BeaconRecord
import drive.data.VehicleTaggingResult as BleScanError
import drive.data.ListCallback

class CompletionDispatcher(callback: ListCallback?) : ListCallback {
    private val delegate: ListCallback? = callback
    private val postHandler: Handler = SdkUtils2.createHandler()

    override fun onComplete(result: BleScanError, beacons: List<BeaconRecord>?) {
        // With no delegate nothing is posted, which keeps the !! in dispatchComplete from
        // throwing.
        if (delegate == null) {
            return
        }
        postHandler.post { dispatchComplete(this, result, beacons) }
    }

    companion object {
        private fun dispatchComplete(
            dispatcher: CompletionDispatcher,
            result: BleScanError,
            beacons: List<BeaconRecord>?
        ) {
            dispatcher.delegate!!.onComplete(result, beacons)
        }
    }
}
