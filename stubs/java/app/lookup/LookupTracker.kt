// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): where
// lookups of names are recorded (for incremental compilation).
package app.lookup

interface LookupTracker
