package resources

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.appcompat.content.res.AppCompatResources

/** Reads resources out of styled attributes. */
object ResourceUtils {
    /** The color state list at index: a referenced list through AppCompat, else the inline value. */
    @JvmStatic
    fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList {
        val resourceId = array.getResourceId(index, 0)
        if (resourceId != 0) {
            AppCompatResources.getColorStateList(context, resourceId)?.let { return it }
        }
        return checkNotNull(array.getColorStateList(index)) { "No color at index $index" }
    }
}
