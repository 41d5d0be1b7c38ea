// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// storage manager of a resolution.
package storage

class StorageManagerRef
