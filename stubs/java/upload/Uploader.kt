// Stand-in for the analytics core's uploader (the Heap analytics core is not served here): it uploads nothing (no analytics server here).
package upload

import android.content.Context

class Uploader(val context: Context)
