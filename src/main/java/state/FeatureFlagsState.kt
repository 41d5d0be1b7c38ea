package state

/** The launcher's copy of the current screen's nav bar settings, under the name MainActivity gives them. */
typealias FeatureFlagsState = app.popup.NavBarConfiguration
