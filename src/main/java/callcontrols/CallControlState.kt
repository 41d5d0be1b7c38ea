package callcontrols

import com.adobe.marketing.mobile.MobileCore
import com.gm.guardian.data.local.GuardianAdobeEvents
import kotlinx.coroutines.flow.MutableStateFlow

/** The state the call bar's toggles act on. */
object CallControlState {
    @JvmStatic
    val emerChatViewModel = CallControls()

    /** One toggle's on/off state. */
    class Toggle {
        var enabled: Boolean = false
            private set

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }

    /** The three toggles, what the screen shows of them, and the call's kind for analytics. */
    class CallControls {
        val speakerState = Toggle()
        val bluetoothState = Toggle()
        val muteState = Toggle()
        val speakerEnabled = MutableStateFlow(false)
        val bluetoothEnabled = MutableStateFlow(false)
        val bluetoothTapped = MutableStateFlow(false)
        val muteEnabled = MutableStateFlow(false)
        var isRoadside: Boolean = false

        /** Sends the tap event of the emergency call, or of the roadside call. */
        fun trackAction(emergency: GuardianAdobeEvents, roadside: GuardianAdobeEvents) {
            MobileCore.trackAction((if (isRoadside) roadside else emergency).eventKey, null)
        }
    }
}
