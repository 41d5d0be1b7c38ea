package xm

/** The spans recorded for one composable (its name and its spans as JSON). */
class SpanData(@JvmField val composableName: String?, @JvmField val spans: String?)
