/*
 * Carries out a remote call-control command and builds the reply for it. createResponse reads the
 * last known location and casts callCommandListener to ActiveCallService. It applies mute, unmute,
 * hold or unhold to that service, then wraps call data, location and the command in an
 * AdviserCommandResponse. Without a listener the reply has no call data and is unsuccessful, but
 * still carries the location.
 */
package adviser

import com.gm.guardian.model.MessageDataProto.Command
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.toLocationData

class CallCommandHandler(
    private val locationProvider: LocationTracker
) {
    /**
     * Must be set before createResponse. When non-null it must be an ActiveCallService, or the
     * cast in createResponse throws.
     */
    var callCommandListener: CallCommandListener? = null

    fun createResponse(callCommand: CallControlAction, command: Command) =
            locationProvider.getLastKnownLocation().let { location ->
                val locationData = location?.toLocationData()
                with(callCommandListener as ActiveCallService?) {
                    if (this != null) {
                        var actionSuccess = false
                        when (callCommand) {
                            // Mute changes always count as success. Hold and unhold report what
                            // setCallOnHold returns.
                            CallControlAction.MUTE -> {
                                audioRouter.setMicrophoneMute(true)
                                muteState.postValue(true)
                                actionSuccess = true
                            }
                            CallControlAction.UNMUTE -> {
                                audioRouter.setMicrophoneMute(false)
                                muteState.postValue(false)
                                actionSuccess = true
                            }
                            CallControlAction.HOLD -> {
                                actionSuccess = setCallOnHold(true)
                            }
                            CallControlAction.UNHOLD -> {
                                actionSuccess = setCallOnHold(false)
                            }
                        }
                        // actionSuccess can only be false here after a hold or unhold that
                        // setCallOnHold rejected.
                        AdviserCommandResponse(buildCallData(null), locationData, command, actionSuccess)
                     }  else  {
                        AdviserCommandResponse(callData = null, locationData = locationData, command = command, wasSuccessful = false)
                    }
                }
            }
}
