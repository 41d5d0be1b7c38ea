// Stand-in, under the name the app's compiled helpers use, for Firebase Performance's metric
// recorder (Firebase is not served): a metric handed to it is logged.
package errors

import android.util.Log
import eligibility.EligibilityFailure

object ErrorState {
    @JvmStatic
    fun c(metric: EligibilityFailure) {
        Log.d("FirebasePerformance", "trace metric: ${metric.durationMicros} us")
    }
}
