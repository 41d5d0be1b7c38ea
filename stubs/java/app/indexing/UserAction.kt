// Stand-in for Firebase App Indexing's action record (not served here): the action the user took,
// as the builder made it.
package app.indexing

import android.os.Bundle

class UserAction(
    @JvmField val type: String?,
    @JvmField val name: String?,
    @JvmField val url: String?,
    @JvmField val description: String?,
    @JvmField val metadata: ActionMetadata,
    @JvmField val actionStatus: String?,
    @JvmField val properties: Bundle?
)
