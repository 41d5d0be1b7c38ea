package com.gm.guardian.ui.roadside.tracker

/**
 * Tracks whether the "service ended" dialog has been shown for a roadside assistance session.
 */
interface RoadsideServiceEndedStorage {
    fun hasShownTerminalDialog(sessionId: Long): Boolean
    fun notifyTerminalDialogShown(sessionId: Long)
    /**
     * Takes no session id, so it applies to every session at once.
     */
    fun clear()
}
