package com.gm.guardian.util

import transport.ScheduleCallback

/**
 * A transport callback for sends nobody waits on (kind 5): a failure to schedule is only logged.
 */
class CallbackAdapter(val kind: Int) : ScheduleCallback {
    override fun onSchedule(error: Exception?) {
        if (error != null) android.util.Log.w("CallbackAdapter", "Event could not be scheduled", error)
    }
}
