package com.gallevo.sdk.core

import android.os.Build

/** Where the wakeup alarm's device-based settings (frequency, exact alarms) apply. */
object SdkEnvironment {
    /** From Android 6.0 on, Doze defers alarms, so the config's alarm settings take effect. */
    @JvmStatic
    fun supportsAlarmConfig(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/** When the wakeup alarm may stay unset outside a drive. */
object AlarmPolicy {
    /**
     * Before Android 8.0 there are no background execution limits, so the SDK's service keeps
     * running without being woken.
     */
    @JvmStatic
    fun canSkipAlarm(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}
