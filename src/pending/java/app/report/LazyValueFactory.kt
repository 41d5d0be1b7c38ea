/*
 * Builds one of three values chosen by index: 0 gives the environment's x() result, 1 gives a
 * ReportRecord, and any other index gives a SessionManager2.
 */
package app.report

import app.session2.SessionManager2
import state.update.State

private class LazyValueFactory(private val owner: EnvironmentStateManager, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            // An empty x() result is turned into null.
            0 -> State.from(owner.environmentState.lastPageviewInfo).environment.x().ifEmpty { null }
            1 -> ReportRecord(owner.sourceCallbacksExecutor)
            else -> SessionManager2(
                owner.stateStoreService,
                owner.infoBuilder
            )
        }
    }
}
