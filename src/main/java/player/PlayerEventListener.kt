/*
 * Handles player events for an ExoPlayerFragment: when playback state 4 arrives it turns off
 * play-when-ready and has the fragment's view model pop the screen, and any playback error stops
 * the player.
 */
package player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.gm.guardian.ui.exoPlayer.ExoPlayerFragment
import com.onstar.guardian.R

class PlayerEventListener(
    val fragment: ExoPlayerFragment
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // on state 4 stop playing and pop this screen
        when (playbackState) {
            4 -> {
                fragment.exoPlayer.setPlayWhenReady(false)
                fragment.viewModel.navigate(R.id.action_pop)
            }
        }

    }

    override fun onPlayerError(error: PlaybackException) {
        fragment.exoPlayer.stop()
    }
}
