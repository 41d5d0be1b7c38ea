package com.gallevo.sdk.core

import app.brilaro.Logger2
import drive.data.StatusResult

/** Reports the outcome of the drive SDK's enable calls: [logEnable] for enabling, [logDisable] for disabling; failures are logged. */
object EnableResultLogger {
    @JvmStatic
    fun logEnable(result: StatusResult) = report("enable", result)

    @JvmStatic
    fun logDisable(result: StatusResult) = report("disable", result)

    internal fun report(call: String, result: StatusResult) {
        if (result.isSuccess) Logger2.logDebug("Gallevo", "$call succeeded")
        else Logger2.logError("Gallevo", "$call failed: ${result.errorCode} ${result.errorMessage}")
    }
}
