// Stand-in for the analytics core's level mapping (the Heap analytics core is not served here): a settings entry as a threshold level.
package thresholds

object LevelMappers {
    @JvmField
    val TO_LEVEL: (Any) -> ThresholdSelector.Level = { it as ThresholdSelector.Level }
}
