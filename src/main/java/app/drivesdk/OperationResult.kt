package app.drivesdk

/** The outcome of a drive SDK operation: the SDK's StatusResult. */
typealias OperationResult = drive.data.StatusResult
