/*
 * WorkManager job that checks whether any running process named after this app's package has
 * foreground importance. If the process list is available and none does, it starts the trip
 * service with action "actionDriveStart" and empty extras. It reports success in every case.
 */
package com.gm.guardian.service

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util3.GuardianHelpers

class GuardianTripMockWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {
    override fun doWork(): Result {
        val activityManager = applicationContext.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        // runningAppProcesses can be null, and then no service is started.
        val appProcesses = activityManager.runningAppProcesses
        if (appProcesses != null) {
            var isInForeground = false
            // A process counts only if its name equals the package name, so other processes of the
            // app do not mark it as foreground.
            for (appProcess in appProcesses) {
                // Check if the app is in the foreground
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName == applicationContext.packageName
                ) {
                    isInForeground = true
                    break
                }
            }
            if (!isInForeground) {
                Log.e(TAG, "App is in background, starting GuardianTripService")
                val extras = Bundle()
                GuardianHelpers.startTripService(applicationContext, "actionDriveStart", extras)
            }
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "GuardianTripMockWorker"
    }
}
