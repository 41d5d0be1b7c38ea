package themes

import android.content.Context
import android.util.TypedValue

/** Reads theme attributes. */
object AttributeResolver {
    /** The resource id the theme gives attr; throws naming the component when the theme lacks it. */
    @JvmStatic
    fun resolveAttribute(context: Context, attr: Int, componentName: String?): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            throw IllegalArgumentException(
                "$componentName requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
            )
        }
        return value.resourceId
    }
}
