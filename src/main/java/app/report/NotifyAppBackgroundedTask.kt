package app.report

import io.heap.core.api.plugin.contract.Source
import java.util.Date

/**
 * A task that tells the specified [source] that the app has gone to the background.
 *
 * @property source The source to notify of the app going to the background.
 * @property date The date the app went to the background, as a [Date].
 */
class NotifyAppBackgroundedTask(val source: Source, val date: Date) {
    /**
     * Notifies the [source] that the application has gone to the background at the [date] specified
     * in the constructor.
     */
    suspend operator fun invoke() {
        // The date is fixed at construction, so a delayed run still reports when backgrounding
        // actually happened.
        source.onApplicationBackgrounded(date)
    }
}
