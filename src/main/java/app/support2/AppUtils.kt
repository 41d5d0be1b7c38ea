package app.support2

import android.content.Intent
import app.brilaro.CallState

object AppUtils {

    /**
     * The call state a widget broadcast carries in its action (ActiveCallService's
     * broadcastWidgetAction); any other action carries none.
     */
    @JvmStatic
    fun toCallAction(intent: Intent?): CallState? = when (intent?.action) {
        "ActionCallInProgress" -> CallState.CALL_IN_PROGRESS
        "ActionCallEnded" -> CallState.CALL_ENDED
        else -> null
    }
}
