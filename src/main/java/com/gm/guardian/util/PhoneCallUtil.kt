package com.gm.guardian.util

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri

/**
 * Phone calls to the advisers and call centres: the call and dial intents, and whether the phone
 * is in a call.
 */
class PhoneCallUtil(private val context: Context) {

    /** An intent that calls the number at once (needs CALL_PHONE). */
    fun createCallIntent(phoneNumber: String): Intent = Companion.createCallIntent(phoneNumber)

    private fun audioMode(): Int =
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.mode ?: AudioManager.MODE_NORMAL

    /** True while a phone or VoIP call holds the audio. */
    fun isCallActive(): Boolean =
        audioMode().let { it == AudioManager.MODE_IN_CALL || it == AudioManager.MODE_IN_COMMUNICATION }

    /** True while a cellular call is going on. */
    fun isCellularCallActive(): Boolean = audioMode() == AudioManager.MODE_IN_CALL

    fun isOnCall(): Boolean = isCallActive()

    /** An intent that opens the dialer with the number filled in. */
    fun dialIntent(phoneNumber: String): Intent = Companion.dialIntent(phoneNumber)

    companion object {
        /** An intent that calls the number at once (needs CALL_PHONE). */
        fun createCallIntent(phoneNumber: String): Intent =
            Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /** An intent that opens the dialer with the number filled in. */
        fun dialIntent(phoneNumber: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
    }
}
