package com.gallevo.sdk.core

import drive.data.StatusResult

/** Reports the outcome of the drive SDK's trip calls: [logStartTrip] start, [logStopTrip] stop, [logOtherCall] any other; failures are logged. */
object TripResultLogger {
    @JvmStatic
    fun logStartTrip(result: StatusResult) = EnableResultLogger.report("startTrip", result)

    @JvmStatic
    fun logStopTrip(result: StatusResult) = EnableResultLogger.report("stopTrip", result)

    @JvmStatic
    fun logOtherCall(result: StatusResult) = EnableResultLogger.report("trip call", result)
}
