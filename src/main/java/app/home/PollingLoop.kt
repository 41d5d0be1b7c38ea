package app.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits [Unit] at once and then every 500 ms, without end. */
class PollingLoop(private val collector: FlowCollector<Unit>) {

    suspend fun run() {
        collector.emit(Unit)

        // Ends only when the collecting coroutine is cancelled; delay is where cancellation takes
        // effect.
        while (true) {
            delay(500L)
            collector.emit(Unit)
        }
    }
}
