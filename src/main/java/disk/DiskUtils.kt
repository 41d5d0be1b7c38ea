package disk

import android.content.Context
import operations.WriteStateToFileOperation

/** Runs the SDK's disk operations with the context they were asked for. */
class DiskUtils private constructor(@JvmField val context: Context) {
    fun writeOperation(operation: WriteStateToFileOperation): WriteStateToFileOperation = operation

    companion object {
        @JvmStatic
        fun with(context: Context): DiskUtils = DiskUtils(context)
    }
}
