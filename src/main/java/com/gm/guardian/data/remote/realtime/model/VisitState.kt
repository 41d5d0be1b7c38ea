/*
 * Lists a visit's lifecycle states and maps each one to a protobuf VisitEvent.
 */
package com.gm.guardian.data.remote.realtime.model

import androidx.annotation.Keep
import com.gm.guardian.model.MessageDataProto

@Keep
enum class VisitState {
    NONE, IN_PROGRESS, ENDED;

    fun toVisitEvent(): MessageDataProto.VisitEvent {
        // This when is exhaustive over all three constants, so a new constant won't compile until
        // it gets a branch here.
        return when (this) {
            NONE -> MessageDataProto.VisitEvent.UNKNOWN_VISIT_EVENT
            IN_PROGRESS -> MessageDataProto.VisitEvent.VISIT_START
            ENDED -> MessageDataProto.VisitEvent.VISIT_END

        }
    }
}
