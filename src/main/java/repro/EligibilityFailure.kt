package repro

/**
 * The repro configuration the captors are handed when it changes: for each repro feature, its
 * state for the report types (null when the feature is off for all of them).
 */
interface EligibilityFailure {
    fun stepsState(): Any?

    fun screenshotsState(): Any?
}
