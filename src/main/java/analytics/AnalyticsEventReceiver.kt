package analytics

import android.os.Bundle

/** Receives an analytics event's parameters. */
interface AnalyticsEventReceiver {
    fun onEvent(bundle: Bundle)
}
