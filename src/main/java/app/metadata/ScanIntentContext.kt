package app.metadata

import android.util.Log
import drive.data.EventListener
import drive.data.StatusResult

/** Logs the drive SDK's result of a request; kind tells which request it was (21: a mock accident). */
class ScanIntentContext(@JvmField val kind: Int) : EventListener {
    override fun onEvent(result: StatusResult) {
        Log.d("ScanIntentContext", "drive SDK request $kind: $result")
    }
}
