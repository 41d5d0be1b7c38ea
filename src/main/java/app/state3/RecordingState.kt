package app.state3

import app.recording3.RecordingMode
import java.util.concurrent.CopyOnWriteArrayList

/** The screen recording's stop requests: each dispatched mode goes to every recorder listening. */
class RecordingState private constructor() {
    private val listeners = CopyOnWriteArrayList<(RecordingMode) -> Unit>()

    fun listen(listener: (RecordingMode) -> Unit) {
        listeners.add(listener)
    }

    fun dispatch(mode: RecordingMode) {
        listeners.forEach { it(mode) }
    }

    companion object {
        private val instance = RecordingState()

        @JvmStatic
        fun getInstance(): RecordingState = instance
    }
}
