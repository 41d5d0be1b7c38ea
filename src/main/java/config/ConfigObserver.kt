package config

/** Told of a changed completion threshold (percent). */
interface ConfigObserver {
    fun setCompletionThreshold(completionpercentage: Long)
}
