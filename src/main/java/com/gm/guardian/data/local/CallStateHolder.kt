package com.gm.guardian.data.local

import androidx.lifecycle.MutableLiveData
import callstate.CallSessionState

/**
 * The adviser call's state shared by the call service and its observers: the call's type,
 * whether the connecting prompt is skipped, the speaker, and whether a call object is held. The
 * type and the speaker are the call's shared state that the service writes ([CallSessionState]).
 */
class CallStateHolder : CallStateReader {
    val callType: MutableLiveData<CallType?> get() = CallSessionState.callType
    val skipConnectingPrompt = MutableLiveData<Boolean>()
    val speakerOn: MutableLiveData<Boolean?> get() = CallSessionState.isSpeakerOn

    private var callInProgress = false

    fun setCallInProgress(inProgress: Boolean) {
        callInProgress = inProgress
    }

    override fun isCallInProgress(): Boolean = callInProgress
}
