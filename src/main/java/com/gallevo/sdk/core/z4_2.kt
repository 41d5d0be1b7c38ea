package com.gallevo.sdk.core

import drive.data.StatusResult

/** Reports the outcome of the drive SDK's trip calls: [d] start, [e] stop, [f] any other; failures are logged. */
object z4_2 {
    @JvmStatic
    fun d(result: StatusResult) = EnableResultLogger.report("startTrip", result)

    @JvmStatic
    fun e(result: StatusResult) = EnableResultLogger.report("stopTrip", result)

    @JvmStatic
    fun f(result: StatusResult) = EnableResultLogger.report("trip call", result)
}
