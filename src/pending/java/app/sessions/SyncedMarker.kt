/*
 * Marks the given session ids synced, then passes them to the coordinator's feature sync, in that
 * order.
 */
package app.sessions

import app.model.SessionStatus

internal class SyncedMarker : Function1<List<String>, Unit> {

    override fun invoke(ids: List<String>) {
        SyncCoordinator.controllerLazy.value.changeSyncStatus(SessionStatus.READY_FOR_SYNC, SessionStatus.SYNCED, ids)
        SyncCoordinator.syncFeatures(ids)
    }

    companion object {
        @JvmField
        val instance = SyncedMarker()
    }
}
