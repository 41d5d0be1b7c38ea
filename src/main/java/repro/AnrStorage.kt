package repro

/** A repro captor that is handed each new repro configuration, to be applied on its own queue. */
interface AnrStorage {
    fun enqueueConfig(configProvider: EligibilityFailure)
}
