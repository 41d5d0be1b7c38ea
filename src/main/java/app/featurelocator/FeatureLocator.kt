package app.featurelocator

import registry.FeatureRegistry
import registry.RatingDialogTracker

/** Where the lifecycle callbacks find the session features: the store-rating dialog's tracker. */
object FeatureLocator {
    @JvmField
    val registry: Lazy<RatingDialogTracker> = lazy { FeatureRegistry.activityTracker }
}
