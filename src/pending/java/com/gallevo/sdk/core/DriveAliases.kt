package com.gallevo.sdk.core

/** A trip classifier's result, under the name the native population evaluator's code gives it. */
typealias TripDetector = ClassificationResult

/** The API key an upload envelope carries: the configured SDK key. */
val drive.data.Configuration2?.publicKey: String?
    get() = this?.sdkKey

/** The user id the SDK's requests carry, under the name the HTTP helper reads it. */
val drive.data.Configuration2?.developerId: String?
    get() = this?.userId
