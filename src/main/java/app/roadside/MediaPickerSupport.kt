package app.roadside

import android.os.Build

/** Whether the system photo picker, which needs no storage permission, is on this device. */
object MediaPickerSupport {
    @JvmStatic
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
