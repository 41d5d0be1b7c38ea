package util

import android.content.Context
import java.io.File

/** Where the SDK keeps its files on the device. */
object DeviceUtil {
    /** The app's internal files directory, under which each SDK feature has its own directory. */
    @JvmStatic
    fun getBaseDirectory(context: Context): File = context.filesDir
}
