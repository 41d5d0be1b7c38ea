/*
 * Sends group-change events to listeners that are held only through weak references, so
 * registering does not keep a listener alive. The LinkedHashSet notifies them in the order they
 * were added.
 */
package com.gm.guardian.data.local

import java.lang.ref.WeakReference
import java.util.LinkedHashSet

class GroupChangeRelay {
    private val listeners =
        LinkedHashSet<WeakReference<OnGroupChangeListener>>()

    /**
     * WeakReference compares by identity, so adding the same listener twice stores two entries and
     * it is notified twice.
     */
    fun addListener(listener: OnGroupChangeListener) = listeners.add(WeakReference(listener))

    fun notifyGroupChanged(shouldRefresh: Boolean = false) {
        listeners.forEach {
            // Listeners that have been garbage collected return null and are skipped without being
            // removed.
            it.get()?.onGroupChanged(shouldRefresh)
        }
    }

    // Also drops references whose listener has been collected
    fun removeListener(listener: OnGroupChangeListener) {
        listeners.removeAll {
            it.get()?.equals(listener) ?: true
        }
    }

    interface OnGroupChangeListener {
        fun onGroupChanged(shouldRefresh: Boolean = false)
    }
}
