package com.gallevo.sdk.core

/**
 * A location manager's task posted on its handler; kind 1 connects its Play services client again
 * (after a failed connection).
 */
class TaskRunnable(private val manager: LocationUpdatesManager, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            LocationUpdatesManager.connectClient(manager)
        }
    }
}
