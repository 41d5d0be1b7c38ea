package repro

/**
 * Selects the screenshots repro state from the config provider
 */
object ProviderAccessor : (EligibilityFailure) -> Any? {
    /**
     * May return null, which leaves the screenshots captor with nothing pending.
     */
    override fun invoke(provider: EligibilityFailure): Any? = provider.screenshotsState()
}
