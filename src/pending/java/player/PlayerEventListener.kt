package player

import androidx.media3.exoplayer.ExoPlaybackException
import com.gm.guardian.ui.exoPlayer.ExoPlayerFragment
import com.onstar.guardian.R
import k4.n0_2

/**
 * Media3 calls this listener back; every state except 4 is ignored.
 */
class PlayerEventListener(
    val fragment: ExoPlayerFragment
) : n0_2 {

    override fun i(playbackState: Int) {
        // on state 4 stop playing and pop this screen
        when (playbackState) {
            4 -> {
                fragment.exoPlayer.O(false)
                fragment.viewModel.navigate(R.id.action_pop)
            }
        }

    }

    /**
     * Every playback error gets the same handling, whatever its type or cause.
     */
    override fun l(error: ExoPlaybackException) {
        fragment.exoPlayer.S()
    }
}
