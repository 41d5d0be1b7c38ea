package com.gallevo.sdk.core

import drive.data.StatusResult

/** Reports the outcome of the drive SDK's trip calls: [d] start, [e] stop, [f] any other; failures are logged. */
object z4_2 {
    @JvmStatic
    fun d(result: StatusResult) = c5_2.report("startTrip", result)

    @JvmStatic
    fun e(result: StatusResult) = c5_2.report("stopTrip", result)

    @JvmStatic
    fun f(result: StatusResult) = c5_2.report("trip call", result)
}
