package iw

/** The state a report carries. */
typealias AppState = state.AppState
