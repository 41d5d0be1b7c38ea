package am

import android.net.Uri
import iw.Attachment

/**
 * An ANR record as the SDK stores it in anrs_table: [a] its id, [b] the main thread's data, [c] the
 * other threads' data, [e] the upload state, [g] the saved app state's file, [h] the long message,
 * [l] the record's version, [m] whether it was caught early, [i] its uuid; [b] gives the log
 * entries stored with it.
 */
class AnrRecord(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: String?) {
    /** Where the app state of the ANR was saved ([j0]). */
    class StateFile(@JvmField val j0: Uri?)

    /** The record's uuid ([a]). */
    class Ids(@JvmField var a: String?)

    @JvmField var e: Int = 0
    @JvmField var g: StateFile? = null
    @JvmField var h: String? = ""
    @JvmField var l: String? = "v1"
    @JvmField var m: Boolean = false
    @JvmField val i: Ids = Ids(null)

    private val logs = ArrayList<Attachment>()

    fun b(): List<Attachment> = logs
}
