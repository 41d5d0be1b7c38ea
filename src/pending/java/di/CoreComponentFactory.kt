/*
 * Builds a new DirectoryCache on each call from a y_2 whose a and b are set to ContextGetter and
 * RootDirGetter.
 */
package di

import app.storage.DirectoryCache
import com.google.android.gms.internal.measurement.y_2

object CoreComponentFactory : () -> DirectoryCache {
    override operator fun invoke(): DirectoryCache {
        val migrationFactory = y_2().apply {
            this.a = ContextGetter
            this.b = RootDirGetter
        }
        return DirectoryCache(migrationFactory)
    }
}
