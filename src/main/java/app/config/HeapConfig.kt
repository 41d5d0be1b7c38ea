package app.config

import io.heap.core.Heap
import io.heap.core.SourceInfo

/** The autocapture's settings: whether interactions are captured and how fragments count as visible. */
object HeapConfig {
    class Settings {
        /** Interactions are captured unless switched off. */
        @Volatile
        var captureEnabled = true

        /** Events can be made only while the analytics SDK records. */
        val eventCreationEnabled: Boolean get() = Heap.isRecording()

        /** Whether a fragment counts as visible only while its activity's window has focus. */
        @Volatile
        var requireWindowFocus = false
    }

    @JvmStatic
    val instance = Settings()

    /** The settings in force; the same as [instance]. */
    @JvmStatic
    val current: Settings get() = instance

    /** The source the captured interactions are reported under. */
    @JvmStatic
    val interactionConfig = SourceInfo("autocapture", "1", "Heap.Autocapture")
}
