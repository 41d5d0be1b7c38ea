package app.screentracking

/** The activity callbacks that report the startup phases and the app's visibility. */
typealias ScreenTracker = app.visibility.ActivityVisibilityTracker
