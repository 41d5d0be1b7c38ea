package com.gm.guardian.common.systemUtil

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.onboarding2.HealthCheckCoroutineWorkerHelper
import app.remote.GuardianRemoteRepository
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.IntervalSettings
import com.gm.guardian.util.TimeFormatter
import java.util.TimeZone
import javax.inject.Inject

/**
 * The lateinit fields are not set by the constructor and must be injected before doWork reads
 * them.
 */
open class HealthCheckCoroutineWorker(
    val context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    @Inject
    lateinit var appPermissionManager: AppBackgroundChecker

    @Inject
    lateinit var bootstrapUtil: AppUpdateNotifier

    @Inject
    lateinit var dateTimeUtil: TimeFormatter

    @Inject
    lateinit var healthCheckUtil: IntervalSettings

    @Inject
     lateinit var healthCheckCoroutineWorkerHelper: HealthCheckCoroutineWorkerHelper


    override suspend fun doWork(): Result {
        // A stored value of 0 means no send time is recorded; the first clause then fails and the
        // check is reported as skipped, whatever currentTime is.
        val lastApiSentTime = healthCheckUtil.preferencesHelper.readLong("KEY_HC_LAST_API_SENT_TIME", 0L)
        val currentTime = System.currentTimeMillis()

        // Run the health check only when the last API call is older than the interval
        if (lastApiSentTime > 0L && (currentTime - lastApiSentTime) > IntervalSettings.dayInMillis) {
            // Fails fast when a dependency was not injected
            healthCheckCoroutineWorkerHelper
            customerRepository
            bootstrapUtil
            appPermissionManager
            // The app state checker is never initialized, so this path always fails
            throw UninitializedPropertyAccessException("lateinit property appStateChecker has not been initialized")
        }

        // Fails fast when the helper was not injected
        healthCheckCoroutineWorkerHelper

        // Return a successful result describing the skipped check
        return Result.success(
            Data.Builder()
                .putString(
                    "result",
                    "check skipped. lastApiSentTime=${lastApiSentTime.formatTimeInDefaultZone()} ${
                        TimeFormatter.formatTimeInDefaultZone(dateTimeUtil, lastApiSentTime)
                    }"
                )
                .build()
        )
    }

    /**
     * Formats in the device's default time zone. A null result is printed as "null" in the output
     * string.
     */
    private fun Long.formatTimeInDefaultZone(): String? {
        return TimeFormatter.formatDate(context, this, TimeZone.getDefault())
    }
}
