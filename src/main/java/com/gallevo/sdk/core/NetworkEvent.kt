package com.gallevo.sdk.core

/** One network call as the network metrics record it (source, success, unmetered, bytes, time). */
typealias NetworkEvent = TripRecord2

/** The SDK's in-process broadcasts. */
typealias SdkBroadcastManager = LocalBroadcastManager
