package com.gallevo.sdk.core

/** A trip classifier's result, under the name the native population evaluator's code gives it. */
typealias TripDetector = ClassificationResult

/** The API key an upload envelope carries: the configured SDK key. */
val drive.data.GallevoConfiguration?.publicKey: String?
    get() = this?.sdkKey

/** The user id the SDK's requests carry, under the name the HTTP helper reads it. */
val drive.data.GallevoConfiguration?.developerId: String?
    get() = this?.userId

/** The kill-switch poll's answer: the authenticate endpoint's response. */
typealias ApplicationTupleResult = AuthenticateResponse

/** The status a kill-switch poll reports: the authentication status. */
typealias ApplicationStatus = InitStatus

/** The SDK config the authenticate endpoint returned (empty when it returned none). */
val AuthenticateResponse.config: ByteArray
    get() = sdkConfig ?: ByteArray(0)

/** Whether the visibility-check uploads all succeeded, as the log upload's coroutine records it. */
typealias CompletionSignal = kotlin.jvm.internal.Ref.BooleanRef

/** The post-trip reclassification factory, under the name the trip analysis gives it. */
typealias PostTripTask = TripProcessorFactory

/** A trip's reclassification result, under the name the trip analysis gives it. */
typealias TripProcessor = TripClassificationResult
