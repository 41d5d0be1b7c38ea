// Stand-in for the analytics core's device module (the Heap analytics core is not served here): the device facts, made once.
package runtime

import android.content.Context

class DeviceInfoModule(val context: Context) {
    val deviceInfoHolder: Lazy<Any?> = lazy { DeviceInfoHolder(context) }
}
