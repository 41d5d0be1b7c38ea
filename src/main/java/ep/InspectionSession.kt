package ep

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * One view-hierarchy inspection of the bug reporter: started on an activity ([c]); [b] while it
 * runs, [a] once it was cancelled; it also collects the attachments of the report being written.
 */
class InspectionSession {
    @JvmField val attachments: MutableList<Any?> = ArrayList()

    @Volatile
    @JvmField
    var a = false

    @Volatile
    @JvmField
    var b = false

    @JvmField
    var activity: WeakReference<Activity>? = null

    fun c(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
