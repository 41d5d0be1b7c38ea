package terminations

import android.content.Context

/**
 * Gives the bug SDK's termination snapshot for the app's current state, built on the previous
 * snapshot when there is one.
 */
interface TerminationSnapshotProvider {
    fun getSnapshot(context: Context, previous: Any?): Any?
}
