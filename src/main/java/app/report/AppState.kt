package app.report

/** The state a report carries: the report state of the SDK (see state.ActivityReflection). */
typealias AppState = state.ActivityReflection
