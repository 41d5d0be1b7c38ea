package com.gallevo.sdk.core

import app.support.PlatformInfo
import app.support.ProtoConverters
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import state.update.Outcomes
import state.update.State
import java.util.Date

/**
 * The analytics SDK's updates of the state's environment: setting the identity ([f], [t]) and
 * starting a new session ([e]).
 */
class EnvironmentStateUpdater {
    /** Starts a new session at [date], expiring [timeoutMs] later. */
    fun e(state: State, outcome: Outcomes, date: Date, timeoutMs: Long, fromContentsquare: Boolean) {
        val session = CommonProtos.SessionInfo.newBuilder()
            .setId(PlatformInfo.generateId())
            .setStartTime(ProtoConverters.toTimestamp(Timestamp.newBuilder(), date))
            .build()
        state.environment = state.environment.toBuilder()
            .setSessionInfo(session)
            .setSessionExpirationTime(date.time + timeoutMs)
            .build()
        outcome.sessionCreated = true
        outcome.sessionComesFromContentsquare = fromContentsquare
    }

    companion object {
        /** Puts [identity] on the environment (a rebuilt one, after an identity change). */
        @JvmStatic
        fun f(state: State, outcome: Outcomes, identity: String?) {
            if (identity == null) return
            state.environment = state.environment.toBuilder().setIdentity(identity).build()
            outcome.identitySet = true
        }

        /** Puts [identity] on an environment that had none. */
        @JvmStatic
        fun t(state: State, outcome: Outcomes, identity: String) = f(state, outcome, identity)
    }
}
