package app.savedlocations

/** The location-type step's view model, under the name the item dispatch uses. */
typealias SavedLocationViewModel = savedlocations.LocationTypeViewModel
