package app.media

import app.text.CueBatch

/** Receives a player's changes. */
interface PlayerListener {
    fun onMetadataChanged(mediaInfo: MediaInfo)

    fun onTrackParametersChanged(parameters: TrackParameters)

    fun onCuesChanged(cues: List<*>)

    fun onPlaybackSettingsChanged(settings: PlaybackSettings)

    fun onCueBatch(cueBatch: CueBatch)

    fun onDeviceDetailsChanged(deviceDetails: DeviceDetails)

    fun onVideoDimensionsChanged(dimensions: VideoDimensions)
}
