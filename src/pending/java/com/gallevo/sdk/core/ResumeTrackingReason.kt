package com.gallevo.sdk.core

/** Why auto tracking resumed after a pause. */
enum class ResumeTrackingReason(@JvmField val value: Int) {
    /** The app resumed it. */
    Manual(0),

    /** The paused period ended by itself. */
    Expired(1),
}

/** The reason under the name the public pause API uses. */
typealias PauseSource = ResumeTrackingReason
