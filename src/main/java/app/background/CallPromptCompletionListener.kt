/*
 * Connects the call once a media player finishes playback, using the response's number and token
 * and the token object captured at creation, which may be null.
 */
package app.background

import android.media.MediaPlayer
import com.gm.guardian.data.remote.guardian.model.NTSToken
import com.gm.guardian.data.remote.model.CallResponse
import com.gm.guardian.service.ActiveCallService

class CallPromptCompletionListener(
    private val service: ActiveCallService,
    private val response: CallResponse,
    private val ntsTokenRef: NTSToken?
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        ActiveCallService.connectCall(service, response.number, response.token, ntsTokenRef)
    }
}
