/*
 * Relays saved-location changes to weakly held listeners: notifySavedLocationChanged calls every
 * listener still alive, and collected ones linger in the set until the next removeListener call.
 */
package com.gm.guardian.data.local

import java.lang.ref.WeakReference

class SavedLocationChangeRelay {
    private val listeners = mutableSetOf<WeakReference<OnSavedLocationChangeListener>>()

    fun notifySavedLocationChanged() {
        listeners.forEach { listener ->
            listener.get()?.onSavedLocationChange()
        }
    }

    fun addListener(listener: OnSavedLocationChangeListener): Boolean {
        // Each call wraps the listener in a new WeakReference, which equals only itself, so the
        // same listener can be stored and notified twice.
        return listeners.add(WeakReference<OnSavedLocationChangeListener>(listener))
    }

    fun removeListener(listener: OnSavedLocationChangeListener) {
        // Also drops references whose listener has already been collected
        listeners.removeAll { it.get()?.equals(listener) ?: true }
    }

    interface OnSavedLocationChangeListener {
        fun onSavedLocationChange()
    }
}
