package app.live

/** The auto screen recording's switch: [start] marks it running until [stop]. */
class LiveValue private constructor() {
    @Volatile
    var isRunning = false
        private set

    fun start() {
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }

    companion object {
        private val instance = LiveValue()

        @JvmStatic
        fun getInstance(): LiveValue = instance
    }
}
