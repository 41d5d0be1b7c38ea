/*
 * Queues source additions and removals, then applies them to an EnvironmentStateManager in one
 * pass and empties the queue. Kind 1 makes a HashSet, which drops duplicate changes. Any other
 * kind makes an ArrayList, which keeps order and duplicates. ADD entries carry a TempSource and
 * REMOVE entries carry a String key. Entries of the wrong type are skipped.
 */
package app.pageview

import app.report.EnvironmentStateManager
import app.dispatch.hubTask
import app.report.collectRemovedSource
import io.heap.core.api.plugin.contract.Source
import kotlin.concurrent.withLock
import state.update.State

class PendingChanges {
    val changes: Collection<Pair<EligibilityFailure, *>>

    constructor(kind: Int) {
        changes = if (kind != 1) ArrayList() else HashSet()
    }

    constructor(changes: HashSet<Pair<EligibilityFailure, *>>) {
        this.changes = changes
    }

    fun applyTo(heapApi: EnvironmentStateManager) {
        // The cast allows clear(); both constructors supply mutable collections.
        val pending = changes as MutableCollection<Pair<EligibilityFailure, *>>
        for (change in pending) {
            when (change.first) {
                EligibilityFailure.ADD -> {
                    (change.second as? TempSource)?.let { src ->
                        heapApi.addSource(src.source, src.isDefault, src.timestamp)
                    }
                }
                EligibilityFailure.REMOVE -> {
                    (change.second as? String)?.let { sourceLibrary ->
                        val reportRecord = heapApi.stateStore

                        val currentState = State.copy(heapApi.environmentState.lastPageviewInfo)
                        var removedSource: Source? = null
                        // The sources are only changed while the record's lock is held.
                        reportRecord.lock.withLock {
                            // If the key is absent, this yields null, which is still passed to
                            // collectRemovedSource.
                            removedSource = reportRecord.sources.remove(sourceLibrary)
                        }
                        // Collection is posted only when the state snapshot differs from
                        // State.DEFAULT.
                        if (currentState != State.DEFAULT) {
                            reportRecord.queue.postNow(
                                hubTask {
                                    collectRemovedSource(removedSource)
                                }
                            )
                        }
                    }
                }
            }
        }

        // Clearing after the loop avoids modifying during iteration, so a repeated applyTo does
        // nothing.
        pending.clear()
    }
}
