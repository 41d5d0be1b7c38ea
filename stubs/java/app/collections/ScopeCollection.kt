// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// scopes a resolution collects.
package app.collections

class ScopeCollection<T> : ArrayList<T>()
