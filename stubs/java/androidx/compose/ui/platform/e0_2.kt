// Stand-in for a Compose UI internal (obfuscated e0_2): the view owning a composition, with the
// snapshot observer that runs a layer again when state it read changes.
package androidx.compose.ui.platform

import androidx.compose.runtime.snapshots.SnapshotStateObserver

class e0_2 {
    @JvmField val d = Root()

    /** Run for a layer whose reads changed: it is drawn again. */
    @JvmField val y: (x1_2) -> Unit = { layer -> layer.a() }

    class Root {
        val snapshotObserver = SnapshotStateObserver { it() }
    }
}
