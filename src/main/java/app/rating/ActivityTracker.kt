package app.rating

/** The store-rating dialog's activity tracker (registry.RatingDialogTracker), under the name its tasks use. */
typealias ActivityTracker = registry.RatingDialogTracker
