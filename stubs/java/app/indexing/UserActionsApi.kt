// Stand-in for Firebase App Indexing's user-actions client (Google's indexing service is not served
// here): it keeps the actions written to it, so they can be read back.
package app.indexing

import android.content.Context

class UserActionsApi(
    @JvmField val context: Context?,
    @JvmField val api: String,
    @JvmField val options: Any?,
    @JvmField val exceptionMapper: Any?
) {
    @JvmField
    val written = java.util.concurrent.CopyOnWriteArrayList<UserAction>()

    fun doWrite(call: WriteActionsCall) {
        written.addAll(call.actions)
    }
}
