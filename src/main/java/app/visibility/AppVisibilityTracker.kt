package app.visibility

/** The startup manager asks the visibility manager for the process state (foreground or background). */
typealias AppVisibilityTracker = app.lifecycle.VisibilityManager
