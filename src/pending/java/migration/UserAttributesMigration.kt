package migration

import android.content.Context
import java.lang.ref.WeakReference

/** Moves user attributes from the legacy storage and caches into the current store. */
class UserAttributesMigration(context: Context) {
    @JvmField
    val contextReference: WeakReference<Context>? = WeakReference(context)
}
