package app.limit

/** Applies the stored request and store limits to what a feature captures. */
interface LimitApplier
