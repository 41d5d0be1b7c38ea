package app.announcementstate

/** How long the shown announcement has been on screen: [reset] starts the count again. */
class Clock private constructor() {
    @Volatile
    var startedAt: Long = System.currentTimeMillis()
        private set

    fun reset() {
        startedAt = System.currentTimeMillis()
    }

    companion object {
        private val instance = Clock()

        @JvmStatic
        fun getInstance(): Clock = instance
    }
}
