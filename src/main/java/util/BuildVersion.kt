package util

import android.os.Build

/** The platform level the app runs on. */
object BuildVersion {
    /** Whether the platform is at [level] or newer. */
    @JvmStatic
    fun E(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
