/*
 * Predicate that accepts a feature flag only when it is visible and has a positive duration.
 */
package app.lifecycle6

class VisibleDurationFilter : Function1<FeatureFlag, Boolean> {
    companion object { @JvmField

        val INSTANCE = VisibleDurationFilter() }

    override fun invoke(flag: FeatureFlag): Boolean {

        return flag.isVisible && flag.duration() > 0L
    }
}
