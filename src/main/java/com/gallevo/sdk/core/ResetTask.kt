package com.gallevo.sdk.core

import android.content.Context
import drive.data.EventListener
import drive.data.StatusResult

/**
 * Tears the SDK down on the SDK's handler when it must stop on its own (authentication refused
 * for too long, the user deprovisioned, a feature the setup needs turned off, no SDK config).
 */
class ResetTask(private val context: Context) : StateEmitter(null as EventListener?) {
    override fun currentState(): StatusResult {
        val impl = GallevoImpl.getOrCreateInstance(context) ?: return StatusResult.success()
        return impl.teardownInternal(context.applicationContext)
    }
}
