package screen

import android.app.Activity
import android.content.Intent

object ActivityHelper {
    // Brings the activity's screen back to the front after a recording.
    @JvmStatic
    fun restore(activity: Activity) {
        activity.startActivity(Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}
