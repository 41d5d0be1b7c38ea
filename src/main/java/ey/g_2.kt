package ey

import android.app.Activity

/** The project's shared helpers its callers reach under this name: whether an activity belongs to the SDK (D). */
object g_2 {
    @JvmStatic
    fun D(activity: Activity): Boolean = activity.javaClass.name.startsWith("com.instabug.")
}
