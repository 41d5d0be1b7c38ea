// Stand-in for Firebase App Indexing's user actions entry point (not served here): one instance,
// held weakly, with the client it writes through.
package app.indexing

import java.lang.ref.WeakReference

class UserActions {
    lateinit var api: UserActionsApi

    companion object {
        @JvmField
        var instanceRef: WeakReference<UserActions>? = null
    }
}
