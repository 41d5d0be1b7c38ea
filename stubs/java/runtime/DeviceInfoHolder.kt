// Stand-in for the analytics core's device facts (the Heap analytics core is not served here): what it reads of the device.
package runtime

import android.content.Context
import android.os.Build

class DeviceInfoHolder(context: Context) {
    val packageName: String = context.packageName
    val model: String = Build.MODEL
    val osVersion: String = Build.VERSION.RELEASE
}
