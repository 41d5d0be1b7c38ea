package app.snapshot

import app.diagnostics.DiagnosticsManager

/** The termination snapshots' file helper: the diagnostics manager that names their files. */
object SnapshotFileHelper {
    @JvmStatic
    val manager: DiagnosticsManager get() = DiagnosticsManager.getInstance()
}
