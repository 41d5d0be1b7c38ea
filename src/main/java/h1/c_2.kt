package h1

import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Writes session states. */
object c_2 {
    /** Writes [state] into the folder [dir] and gives the file, or null when it cannot be written. */
    @JvmStatic
    fun f1(dir: File, state: Any): File? = runCatching {
        dir.mkdirs()
        val file = File(dir, "state-${System.currentTimeMillis()}")
        ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(state as Serializable) }
        file
    }.getOrNull()
}
