package device

import android.content.Context

/** Work done on the device that produces a result (such as a file's Uri). */
interface DeviceOperation {
    fun produce(context: Context?): Any
}
