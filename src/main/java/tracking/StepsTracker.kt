package tracking

/** The user steps tracked in memory, oldest first. */
class StepsTracker private constructor() {
    private val steps = ArrayList<Any>()

    @Synchronized
    fun add(step: Any) {
        steps.add(step)
    }

    @Synchronized
    fun getSteps(): List<Any> = ArrayList(steps)

    @Synchronized
    fun clear() {
        steps.clear()
    }

    companion object {
        private val instance = StepsTracker()

        @JvmStatic
        fun getInstance(): StepsTracker = instance
    }
}
