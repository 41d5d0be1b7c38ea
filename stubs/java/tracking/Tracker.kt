// Stand-in for the analytics core's event tracker (the Heap analytics core is not served here): the events it was given, with the device.
package tracking

import android.content.Context
import runtime.DeviceInfoHolder

class Tracker(val context: Context, val deviceInfo: DeviceInfoHolder) {
    val events = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun track(event: String) {
        events.add(event)
    }
}
