// Stand-in for an entry of the analytics core's storage (the Heap analytics core is not served here): one stored value.
package storage

class StorageEntry(val key: String, val value: Any?)
