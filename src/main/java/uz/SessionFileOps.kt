package uz

import java.io.File

/** Marks session folders and finds their detection files. */
class SessionFileOps private constructor() {
    /** The validated detection file of the session ("<millis>-vld"), if any. */
    fun v(dir: File): File? = dir.listFiles()?.firstOrNull { it.name.endsWith("-vld") }

    /** The session's baseline file ("…-bl" not yet marked), if any. */
    fun b(dir: File): File? = dir.listFiles()?.firstOrNull { it.name.startsWith("baseline") }

    /** Marks the session folder with [suffix] by renaming it. */
    fun o(dir: File, suffix: String): Boolean = dir.renameTo(File(dir.parentFile, dir.name + suffix))

    companion object {
        @JvmField val b = SessionFileOps()
    }
}
