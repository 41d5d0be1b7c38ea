// Stand-in, under the name the app's compiled helpers use, for Firebase Performance's trace
// metric builder (Firebase is not served): it keeps the duration set on it.
package eligibility

class EligibilityFailure {
    var durationMicros = 0L
        private set

    fun j(micros: Long) {
        durationMicros = micros
    }
}
