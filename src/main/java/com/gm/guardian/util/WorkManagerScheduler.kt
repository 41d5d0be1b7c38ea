package com.gm.guardian.util

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import androidx.work.WorkManager

/**
 * Class responsible for scheduling WorkManager jobs.
 */
class WorkManagerScheduler @Inject constructor(private val workManager: WorkManager) {

    companion object {
        /**
         * Interval values paired with this unit count hours, not minutes.
         */
        private val intervalUnit = TimeUnit.HOURS
    }
}
