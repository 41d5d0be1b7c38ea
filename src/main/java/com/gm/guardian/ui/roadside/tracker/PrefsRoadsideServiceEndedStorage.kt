/*
 * Keeps, in one string-set preference, the roadside session ids whose terminal dialog has already
 * been shown, so that the dialog is shown only once per session.
 */
package com.gm.guardian.ui.roadside.tracker

import com.gm.guardian.data.local.PreferencesHelper

class PrefsRoadsideServiceEndedStorage(private val prefs: PreferencesHelper) :
        RoadsideServiceEndedStorage {
    override fun clear() {
        prefs.clearKey(SHOWN_SERVICE_IDS_KEY)
    }

    override fun hasShownTerminalDialog(sessionId: Long): Boolean =
        try {
            // One non-numeric stored entry makes this return false for every id.
            prefs.readStringSet(SHOWN_SERVICE_IDS_KEY)
                .map(String::toLong)
                .contains(sessionId)
        } catch (exception: NumberFormatException) {
            false
        }

    override fun notifyTerminalDialogShown(sessionId: Long) {
        // Because the stored value is a set, adding an id that is already there leaves it
        // unchanged.
        val updatedIds = prefs.readStringSet(SHOWN_SERVICE_IDS_KEY) + sessionId.toString()
        prefs.writeStringSet(SHOWN_SERVICE_IDS_KEY, updatedIds)
    }

    companion object {
        private const val SHOWN_SERVICE_IDS_KEY = "ROADSIDE_SERVICE_ENDED_SHOWN_IDS"
    }
}
