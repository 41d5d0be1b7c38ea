/*
 * Tears down the shared EventDispatcher from the main thread. If the dispatcher has a recorded
 * thread, that thread is unparked. The dispatcher job is then cancelled and the static instance is
 * cleared, so later lookups no longer find it.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug

import app.widget.EventDispatcher
import java.util.concurrent.locks.LockSupport

internal class HandlerDispatcherShutdown(val shutdownState: EventDispatcher) {

    fun shutdown() {
        SdkUtils2.assertMainThread()
        logDebug(
            "GallevoHandlerDispatcher\$shutdown\$1",
            "invokeSuspend",
            "Shutting down GallevoHandlerDispatcher"
        )
        val dispatcherThread = shutdownState.thread
        if (dispatcherThread != null) {
            logDebug(
                "GallevoHandlerDispatcher\$shutdown\$1",
                "invokeSuspend",
                "Un-parking thread: " + dispatcherThread.name
            )
            LockSupport.unpark(dispatcherThread)
        }
        shutdownState.job.cancel(null)
        EventDispatcher.instance = null
    }
}
