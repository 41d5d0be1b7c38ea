package j1

import app.home.AudioRoute
import callstate.CallSessionState

/**
 * The emergency chat's one-argument lambdas: kind 19 is the AndroidView factory that hands back the
 * chat group's own TextView ([target]); kind 20 is the check change of the audio route [target],
 * which mutes, turns the speaker on or off, or moves the call to Bluetooth.
 */
class EmerChatArgLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        if (kind == 19) return target
        val checked = arg as Boolean
        when (target as AudioRoute) {
            AudioRoute.MUTE -> CallSessionState.isMuted.value = checked
            AudioRoute.SPEAKER -> CallSessionState.isSpeakerOn.value = checked
            AudioRoute.BLUETOOTH -> CallSessionState.isBluetoothOn.value = checked
        }
        return Unit
    }
}
