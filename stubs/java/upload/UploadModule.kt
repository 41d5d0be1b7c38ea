// Stand-in for the analytics core's upload module (the Heap analytics core is not served here): its uploader, made once.
package upload

import android.content.Context

class UploadModule(val context: Context) {
    val uploader: Lazy<Any?> = lazy { Uploader(context) }
}
