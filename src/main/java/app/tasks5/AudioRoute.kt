package app.tasks5

/** The audio output a plugged device (HDMI) offers: whether one is plugged, its encodings and channels. */
data class AudioRoute(val plugged: Boolean, val encodings: List<Int>, val maxChannelCount: Int)
