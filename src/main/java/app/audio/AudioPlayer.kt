package app.audio

import android.content.Context
import android.media.MediaPlayer

/** Plays the call's spoken prompts (asset files) before the adviser call connects. */
class AudioPlayer(val context: Context) {
    val mediaPlayer = MediaPlayer()
}
