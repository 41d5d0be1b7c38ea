// Stand-in for Firebase App Indexing's action metadata (not served here): whether the action is
// uploaded, and its status once it was written.
package app.indexing

class ActionMetadata(@JvmField val upload: Boolean) {
    @JvmField
    var status: Int = 0
}
