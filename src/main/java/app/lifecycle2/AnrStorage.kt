package app.lifecycle2

import activities.ActivityInfo

/**
 * The activity state the lifecycle tracker shares: the dispatchers told of each activity that
 * comes to the foreground (guarded by the list itself), and the last such activity.
 */
object AnrStorage {
    /** Told of each activity that comes to the foreground. */
    fun interface ActivityDispatcher {
        fun dispatchActivity(activity: ActivityInfo)
    }

    @JvmField
    val dispatchers = ArrayList<ActivityDispatcher>()

    @Volatile
    @JvmField
    var lastActivity: ActivityInfo? = null
}
