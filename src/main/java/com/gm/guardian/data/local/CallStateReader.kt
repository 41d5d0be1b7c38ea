package com.gm.guardian.data.local

import android.content.Context
import android.media.AudioManager

/**
 * Tells whether an adviser call is up. The call service puts the audio in communication mode for
 * the whole call (and gives it back when the call ends), so that mode is what is read here.
 */
class CallStateReader(private val context: Context) {
    fun isCallInProgress(): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode ==
            AudioManager.MODE_IN_COMMUNICATION
}
