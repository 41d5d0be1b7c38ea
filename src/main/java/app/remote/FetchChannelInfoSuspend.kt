package app.remote

import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import kotlin.jvm.internal.Ref

// Stores the received channel info, or the given fallback when the request did not succeed.
suspend fun GuardianRemoteRepository.FetchChannelInfoSuspend(
    channel: String,
    holderRef: Ref.ObjectRef<ChannelInfo>,
    emptyResponse: ChannelInfo
) {
    // Every outcome writes holderRef, so no earlier value survives this call.
    when (val request = requestChannelInfo(
        3,
        channel
    )) { is GuardianBodyResponse.Success -> {
            holderRef.element = request.data
        } else -> {
            // Any result other than Success stores emptyResponse.
            holderRef.element = emptyResponse
        }
    }
}
