package com.gm.guardian.data.local

import androidx.lifecycle.MutableLiveData

/**
 * The adviser call's state shared by the call service and its observers: the call's type,
 * whether the connecting prompt is skipped, the speaker, and whether a call object is held.
 */
class CallStateHolder {
    val callType = MutableLiveData<CallType?>()
    val skipConnectingPrompt = MutableLiveData<Boolean>()
    val speakerOn = MutableLiveData<Boolean>()

    private var callInProgress = false

    fun setCallInProgress(inProgress: Boolean) {
        callInProgress = inProgress
    }

    fun isCallInProgress(): Boolean = callInProgress
}
