// Stand-in for the bound instances of the Firebase sessions component (Firebase is not served
// here): the app's Firebase instance and its installation id provider, which are absent here.
package bindings

import javax.inject.Provider

object Bindings {
    @JvmField val primary: Provider<Any?> = Provider { null }
    @JvmField val secondary: Provider<Any?> = Provider { null }
}
