package app.state

/** The state a report carries. */
typealias AppState = state.ActivityReflection
