package app.dispatch2

import app.datahub.DataHubCollector
import app.executor.BackgroundExecutor
import app.executor.TaskExecutor
import app.results.reportOnFailure

class DhController(
    executor: BackgroundExecutor,
    collector: DataHubCollector
) {
    val executor: TaskExecutor = executor
    val collector: Collector = collector
    val states = linkedMapOf<Int, Boolean>()

    // Runs the collector once every registered id is ready (or none is registered), then resets them all.
    fun cleanse() {
        runCatching {
            // An empty map also triggers the collector, so removing the last id runs it.
            if (states.isEmpty() || states.values.all { it }) {
                collector.invoke()
                // Overwriting existing keys leaves the map's structure unchanged, so writing while
                // iterating does not throw.
                states.forEach {
                    states[it.key] = false
                }
            }
        }.reportOnFailure("Couldn't cleanse")
    }
}
