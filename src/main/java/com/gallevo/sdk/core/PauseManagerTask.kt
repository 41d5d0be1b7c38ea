package com.gallevo.sdk.core

import com.gallevo.sdk.data.PauseTrackingInfo

/**
 * Records a pause of tracking (when it was paused, until when, why) in the engine's data store;
 * posted to the SDK's thread when tracking resumes. Nothing is recorded without an engine.
 */
class PauseManagerTask(private val trackingInfo: PauseTrackingInfo, private val kind: Int) : Runnable {
    override fun run() {
        GallevoImpl.getInstance2()?.getEventRecorder()?.insert(trackingInfo)
    }
}
