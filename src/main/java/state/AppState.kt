package state

/** The state a report carries, under the name most of the SDK's Kotlin code uses. */
typealias AppState = ActivityReflection
