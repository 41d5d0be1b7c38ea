// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// tracker that records nothing.
package app.lookup

class DoNothingLookupTracker private constructor() : LookupTracker {
    companion object {
        @JvmField
        val INSTANCE = DoNothingLookupTracker()
    }
}
