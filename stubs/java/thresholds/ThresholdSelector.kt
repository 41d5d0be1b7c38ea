// Stand-in for the analytics core's threshold selector (the Heap analytics core is not served here): the levels its settings give, and the
// measure each level's threshold is compared with.
package thresholds

class ThresholdSelector(val provider: Provider, private val measurement: (ThresholdSelector, Level) -> Number) {
    fun measure(selector: ThresholdSelector, level: Level): Number = measurement(selector, level)

    interface Provider {
        fun getSettings(): Settings
    }

    class Settings(private val levels: List<Any>) {
        fun getLevels(): List<Any> = levels
    }

    class Threshold(val minimum: Int)

    class Level(val name: String, val threshold: Threshold)
}
