package app.json.converter

/**
 * Scales screenshots down no further than [minSize] pixels on their shorter side; also the
 * average and median of a series of readings.
 */
class ImageScaler(@JvmField val minSize: Int) {
    companion object {
        /** The mean of [values]; NaN when there are none. */
        @JvmStatic
        fun average(values: Collection<Number>): Double = values.map { it.toDouble() }.average()

        /** The middle value of [values] (the mean of the two middle ones for an even count); NaN when there are none. */
        @JvmStatic
        fun median(values: Collection<Number>): Double {
            val sorted = values.map { it.toDouble() }.sorted()
            if (sorted.isEmpty()) return Double.NaN
            val middle = sorted.size / 2
            return if (sorted.size % 2 == 1) sorted[middle] else (sorted[middle - 1] + sorted[middle]) / 2
        }
    }
}
