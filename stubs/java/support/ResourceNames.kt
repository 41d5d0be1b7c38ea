// Stand-in for the navigation library's internals that navigation 2.3.5 does not expose: a
// destination id's display name (its resource name, or the number).
package support

import android.content.Context
import android.content.res.Resources

object ResourceNames {
    @JvmStatic
    fun displayName(id: Int, context: Context): String = if (id <= 0x00FFFFFF) {
        id.toString()
    } else {
        try {
            context.resources.getResourceName(id)
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    }
}
