package com.gm.guardian.util

import android.content.Context
import app.driving.DriveState
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver

/** The location-command helpers `app.commands.StartLocationServiceJob` calls. */
object Utils {
    /** A drive is under way: the drive SDK's last start or resume has not been ended. */
    @JvmStatic
    fun isDriving(context: Context): Boolean =
        GuardianGallevoBroadcastReceiver.driveTracker == DriveState.DRIVE_ON

    @JvmStatic
    fun logException(e: Throwable) = CrashReporter.logException(e)
}
