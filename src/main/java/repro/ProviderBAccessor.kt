package repro

/**
 * Selects the repro steps state from the config provider
 */
object ProviderBAccessor : (EligibilityFailure) -> Any? {
    /**
     * May return null, which leaves the steps captor with nothing pending.
     */
    override fun invoke(provider: EligibilityFailure): Any? = provider.stepsState()
}
