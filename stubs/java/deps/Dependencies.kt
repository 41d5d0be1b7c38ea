// Stand-in for the bound dependencies of the Firebase sessions component (Firebase is not served
// here): three providers of the component's coroutine contexts (background, blocking, main).
package deps

import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

object Dependencies {
    @JvmField val first: Provider<Any?> = Provider { Dispatchers.Default }
    @JvmField val second: Provider<Any?> = Provider { Dispatchers.IO }
    @JvmField val third: Provider<Any?> = Provider { Dispatchers.Main }
}
