package app.tasks4

import android.content.Context

/** A write of a payload over a file of the app's private storage ([target]). */
class WriteRequest(val target: Target) {
    /** The file written: [fileName] in [context]'s private files. Writes to one target are serialized on it. */
    class Target(val context: Context, val fileName: String)
}
