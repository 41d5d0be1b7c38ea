package com.gm.guardian.util

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import worker.WidgetWorkManager

/**
 * Class responsible for scheduling WorkManager jobs.
 */
class WorkManagerScheduler @Inject constructor(private val workManager: WidgetWorkManager) {

    companion object {
        /**
         * Interval values paired with this unit count hours, not minutes.
         */
        private val intervalUnit = TimeUnit.HOURS
    }
}
