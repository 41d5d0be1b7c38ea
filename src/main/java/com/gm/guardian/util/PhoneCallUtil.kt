package com.gm.guardian.util

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import javax.inject.Inject

/**
 * Phone calls the app hands to the phone app: a dial intent with the number filled in (the user
 * places the call), and whether a call is going on.
 */
class PhoneCallUtil @Inject constructor(private val context: Context) {

    fun createCallIntent(phoneNumber: String): Intent =
        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))

    fun dialIntent(phoneNumber: String): Intent = createCallIntent(phoneNumber)

    private val audioMode: Int
        get() = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode

    /** A cellular call is ringing or connected. */
    fun isCellularCallActive(): Boolean =
        audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_RINGTONE

    /** Any call, cellular or voice-over-IP, is going on. */
    fun isCallActive(): Boolean = isCellularCallActive() || audioMode == AudioManager.MODE_IN_COMMUNICATION

    fun isOnCall(): Boolean = isCallActive()
}
