/*
 * Relays roadside status changes to listeners held through weak references, so registering a
 * listener does not keep it alive, and notifyTrackingChanged silently skips any listener that has
 * already been collected.
 */
package com.gm.guardian.data.local

import java.lang.ref.WeakReference

class RoadsideStatusRelay {
    private val listeners = mutableSetOf<WeakReference<OnStatusChangedListener>>()

    fun notifyTrackingChanged() {
        listeners.forEach { listener ->
            listener.get()?.onRoadsideStatusChange()
        }
    }

    fun addListener(listener: OnStatusChangedListener) {
        // WeakReference compares by identity, so adding the same listener twice stores two entries
        // and notifies it twice.
        listeners.add(WeakReference<OnStatusChangedListener>(listener))
    }

    fun removeListener(listener: OnStatusChangedListener) {
        // Also drops references whose listener has already been collected
        listeners.removeAll { it.get()?.equals(listener) ?: true }
    }
    
    interface OnStatusChangedListener {
        fun onRoadsideStatusChange()
    }
}
