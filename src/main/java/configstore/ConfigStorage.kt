package configstore

import java.io.File
import java.util.concurrent.Executor

/** Keeps the active config snapshot in memory and in a file; its writes run on its executor. */
class ConfigStorage(@JvmField val executor: Executor, private val file: File) {
    @Volatile
    @JvmField
    var current: ConfigSnapshot? = null

    fun write(snapshot: ConfigSnapshot) {
        file.writeText(snapshot.toJson())
    }
}
