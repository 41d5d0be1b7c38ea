package app.coreevents

import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent

/** The SDK core bus's session events. */
object CoreEvents {
    @JvmField
    val SESSION_STARTED = IBGSdkCoreEvent("session", "started")

    @JvmField
    val SESSION_ENDED = IBGSdkCoreEvent("session", "finished")
}
