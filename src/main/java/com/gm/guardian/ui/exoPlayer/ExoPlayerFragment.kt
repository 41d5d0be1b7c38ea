package com.gm.guardian.ui.exoPlayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import base.BaseFragment
import com.gm.guardian.data.remote.guardian.model.crm.MediaCrm
import com.onstar.guardian.R
import app.binding2.VideoPlayerBinding
import java.util.Collections
import lifecycle.FragmentResultListener
import player.NavViewModel
import player.PlayerEventListener
import viewmodel.ViewModelFactoryProvider
import views.TextViewUtils

/**
 * Plays the MediaCrm passed under the "MediaCRM" argument; closes itself when it has no source
 * URL.
 */
class ExoPlayerFragment : BaseFragment<NavViewModel, VideoPlayerBinding>(), FragmentResultListener {
    val playerListener = PlayerEventListener(this)
    lateinit var exoPlayer: ExoPlayer
    lateinit var mediaCRM: MediaCrm

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_exo_player, container, false)
        dataBinding = VideoPlayerBinding.bind(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(NavViewModel::class.java)
        dataBinding.apply {
            viewModel = this@ExoPlayerFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return dataBinding.root
    }

    /**
     * The player is released, not only paused, so its decoders and network resources are freed
     * once the screen stops.
     */
    override fun onStop() {
        TextViewUtils.logout(this)
        super.onStop()
        // No player is built when the media has no source URL
        if (::exoPlayer.isInitialized) {
            exoPlayer.pause()
            exoPlayer.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.exo_close_button)!!
            .setOnClickListener {
                viewModel.navigate(R.id.action_pop)
            }
        // A missing argument throws here, and a null sourceURL throws on the next line.
        mediaCRM = arguments?.getParcelable<MediaCrm>("MediaCRM")!!
        // With an empty URL no player is built and exoPlayer stays uninitialized, which the check
        // in onStop relies on.
        if (mediaCRM.sourceURL!!.isNotEmpty()) {
            val mediaDataSourceFactory: DataSource.Factory =
                DefaultDataSourceFactory(requireContext())
            // A single progressive source built from the same data source factory the player uses.
            val progressiveMediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
                MediaItem.fromUri(
                    mediaCRM.sourceURL!!
                )
            );
            exoPlayer =
                ExoPlayer.Builder(requireContext()).setMediaSourceFactory(DefaultMediaSourceFactory(mediaDataSourceFactory)).build()
            exoPlayer.setMediaSources(Collections.singletonList<MediaSource>(progressiveMediaSource))
            // prepare starts loading; playWhenReady then starts playback as soon as enough is
            // buffered.
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            dataBinding.playerView.useController = true
            dataBinding.playerView.setPlayer(exoPlayer)
            dataBinding.playerView.requestFocus()
            // The listener holds a reference to this fragment.
            exoPlayer.addListener(playerListener)
        } else {
            viewModel.navigate(R.id.action_pop)
        }
    }
}
