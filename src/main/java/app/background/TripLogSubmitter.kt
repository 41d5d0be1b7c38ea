/*
 * Submits one trip log. If the submission fails, the log is saved through the log helper. On
 * success, a start log can reset the helper's retry settings from the accidentCallback in the
 * response. The low and high thresholds become lastStartAttemptMillis and lastStopAttemptMillis,
 * and the range between them becomes allowedRetryRange. finalThreshold sets maxRetryCount and
 * timeout sets retryDelaySeconds.
 */
package app.background

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.TripLogType
import com.gm.guardian.service.GuardianTripService

/**
 * Submits trip logs to the backend server.
 * Handles retry windows and threshold management for start trip logs.
 */
class TripLogSubmitter(
    private val s: GuardianTripService,
    private val log: TripLog
) {

    suspend operator fun invoke() {
        when (val tripLogResponse = s.customerRepository.submitTripLog(log)) {
            is GuardianBodyResponse.Error -> s.logHelper.saveTripLog(log)
            is GuardianBodyResponse.Success -> {
                val accidentCallback = tripLogResponse.data?.accidentCallback

                val retryWindowStart = accidentCallback?.intermediateThresholdLow
                val retryWindowEnd = accidentCallback?.intermediateThresholdHigh

                // If backend provides a valid retry window, adjust helper's retry range.
                val shouldAdjustThresholds = log.type == TripLogType.START && accidentCallback != null &&
                        (if (retryWindowStart != null) {
                            if (retryWindowEnd != null) {
                                retryWindowStart.toInt() < retryWindowEnd.toInt()
                            } else {
                                retryWindowStart.toInt() < s.guardianTripServiceHelper.lastStopAttemptMillis
                            }
                        } else {
                            retryWindowEnd == null || retryWindowEnd.toInt() > s.guardianTripServiceHelper.lastStartAttemptMillis
                        })

                if (shouldAdjustThresholds) {
                    retryWindowStart?.let { s.guardianTripServiceHelper.lastStartAttemptMillis = it.toInt() }
                    retryWindowEnd?.let { s.guardianTripServiceHelper.lastStopAttemptMillis = it.toInt() }
                    // When at least one bound was given, the checks above ensure that min is below
                    // max, so the range is not empty.
                    val min = s.guardianTripServiceHelper.lastStartAttemptMillis
                    val max = s.guardianTripServiceHelper.lastStopAttemptMillis
                    s.guardianTripServiceHelper.allowedRetryRange = min..max
                    accidentCallback.finalThreshold?.let { s.guardianTripServiceHelper.maxRetryCount = it.toInt() }
                    // timeout is multiplied by 1000, so a timeout of 30 stores 30000.
                    accidentCallback.timeout?.let { s.guardianTripServiceHelper.retryDelaySeconds = it.toInt() * 1000 }
                }
            }
        }
    }
}
