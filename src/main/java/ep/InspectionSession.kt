package ep

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * One view-hierarchy inspection of the bug reporter: started on an activity ([start]); [running] while it
 * runs, [cancelled] once it was cancelled; it also collects the attachments of the report being written.
 */
class InspectionSession {
    @JvmField val attachments: MutableList<Any?> = ArrayList()

    @Volatile
    @JvmField
    var cancelled = false

    @Volatile
    @JvmField
    var running = false

    @JvmField
    var activity: WeakReference<Activity>? = null

    fun start(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
