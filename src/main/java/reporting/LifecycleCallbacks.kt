package reporting

import android.content.Context
import java.io.File

/** An on-disk cache of the SDK ([name]): its file under the app's cache directory at [path]. */
class LifecycleCallbacks(context: Context, val name: String, path: String, val type: Class<*>) {
    val cacheFile: File = File(context.cacheDir, path.trimStart('/'))
}
