// Stand-in for the analytics core's tracking module (the Heap analytics core is not served here): its tracker, made once.
package tracking

import android.content.Context
import runtime.DeviceInfoModule

class TrackingModule(val context: Context, val deviceInfoModule: DeviceInfoModule) {
    val tracker: Lazy<Any?> = lazy {
        Tracker(context, deviceInfoModule.deviceInfoHolder.value as runtime.DeviceInfoHolder)
    }
}
