package app.network2

/** A call a call adapter hands on, as is or bound to an executor. */
interface FeatureFlag
