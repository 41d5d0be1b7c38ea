package com.gallevo.sdk.core

/**
 * Setup's view of the SDK server's answer: the authentication response, whose status tells
 * whether the key, region and user were accepted and whose payload is the binary SDK config.
 */
typealias SetupResponse = AuthenticateResponse

typealias SetupResponseStatus = InitStatus

/** The parts of a parsed SDK key setup reads. */
typealias SdkKeyInfo = SdkKey

val AuthenticateResponse.status: InitStatus
    get() = sdkAuthStatusCode

val AuthenticateResponse.payload: ByteArray?
    get() = sdkConfig

val SdkKey.appKey: String?
    get() = applicationId

/** The SDK key the config was issued with, in its encoded form. */
val SdkConfig.encodedKey: String?
    get() = sdkKey

// The config sections setup requires, under the names setup checks them by.
val SdkConfig.detectionConfig: TripDetectionSdkConfig?
    get() = tripDetection

val SdkConfig.driveConfig: EventDetectionConfig?
    get() = eventDetection

val SdkConfig.uploadConfig: UploadSdkConfig?
    get() = upload

/** The upload section also lists the debug data types that are enabled. */
val SdkConfig.debugConfig: UploadSdkConfig?
    get() = upload
