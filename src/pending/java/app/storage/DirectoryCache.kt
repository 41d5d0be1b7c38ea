/*
 * Holds the cache directory, which callers fill lazily from directoryFactory.
 */
package app.storage

import com.google.android.gms.internal.measurement.y_2

class DirectoryCache(val directoryFactory: y_2) : ExecutionContext {

    var cacheDir: CacheDirectoryRef? = null
}
