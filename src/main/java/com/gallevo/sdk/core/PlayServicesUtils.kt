package com.gallevo.sdk.core

/** The mobile-services checks under the name the trip code uses. */
typealias PlayServicesUtils = MobileServicesUtility

/** The SDK config's misc section under the name the trip code uses. */
typealias MiscConfig = MiscSdkConfig
