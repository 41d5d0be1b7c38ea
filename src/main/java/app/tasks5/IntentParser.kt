package app.tasks5

import android.content.Context
import android.content.Intent
import android.media.AudioManager

/** Reads the audio route an HDMI audio plug broadcast describes (no intent: nothing plugged). */
object IntentParser {
    @JvmStatic
    fun parse(context: Context?, intent: Intent?, config: Any?, state: Any?): AudioRoute {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return AudioRoute(false, listOf(2), 2)
        }
        val encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS)?.toList() ?: listOf(2)
        val channels = intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8)
        return AudioRoute(true, encodings, channels)
    }
}
