package anr

/** What is known of an earlier session when its ANR data is migrated: when it started and when its info was saved. */
internal interface FeatureFlag {
    val startTime: Long
    val infoTimeStamp: Long?
}
