package call

import android.content.Context
import app.call.CallStateHolder2

/** The launcher's end of a crash-response (MCR) call that the trip service started. */
object CallUtil {
    /** The phone is idle again after the MCR call: the emergency call is no longer active. */
    @JvmStatic
    fun onMcrCallEnded(@Suppress("UNUSED_PARAMETER") context: Context) {
        CallStateHolder2.isEmergencyCallActive.postValue(false)
    }
}
