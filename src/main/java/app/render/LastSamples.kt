package app.render

// Callback that ignores the value it receives.
object LastSamples : (u1.c0_2) -> Unit {
    /**
     * Singleton object, so every caller shares one instance.
     */
    override fun invoke(value: u1.c0_2) {
    }
}
