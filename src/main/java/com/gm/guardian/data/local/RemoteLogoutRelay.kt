/*
 * Relays a remote logout to listeners held by weak reference, so registering does not keep a
 * listener alive.
 */
package com.gm.guardian.data.local

import java.lang.ref.WeakReference

class RemoteLogoutRelay {
    private var listeners = mutableListOf<WeakReference<OnRemoteLogoutListener>>()

    fun addListener(listener: OnRemoteLogoutListener) {
        listeners.add(WeakReference(listener))
    }

    fun notifyRemoteLogout(
        wasUserOnboarded: Boolean,
        wasUserOwner: Boolean = false,
        logoutReason: Int = 0,
        logoutMessage: String? = null
    ) {
        // Only the most recently added listener still alive is called; earlier ones get nothing,
        // and with none alive the call does nothing.
        val lastStrongRef = listeners.mapNotNull { weak -> weak.get() }.lastOrNull()
        lastStrongRef?.onRemoteLogout(
            wasUserOnboarded, wasUserOwner, logoutReason, logoutMessage
        )
    }

    fun removeListener(listener: OnRemoteLogoutListener) {
        // Also prunes cleared references, and removes every entry equal to listener if it was
        // added more than once.
        listeners.removeAll { strongListener ->
            when {
                strongListener.get() == null -> true
                strongListener.get() == listener -> true
                else -> false
            }
        }
    }

    interface OnRemoteLogoutListener {
        fun onRemoteLogout(
            wasUserOnboarded: Boolean,
            wasUserOwner: Boolean,
            logoutReason: Int,
            logoutMessage: String? = null
        )
    }
}
