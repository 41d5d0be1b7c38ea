package com.gallevo.sdk.core

import android.content.Context
import android.content.Intent

/** Sends intents to the SDK's own in-process receivers. */
class BroadcastDispatcher private constructor(private val broadcastManager: LocalBroadcastManager) {
    fun dispatch(intent: Intent) {
        broadcastManager.sendBroadcast(intent)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): BroadcastDispatcher =
            BroadcastDispatcher(LocalBroadcastManager.getInstance(context))
    }
}
