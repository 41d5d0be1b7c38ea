package tz

import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

/** Reads what a session folder holds: its snapshot, its saved state, its start info, its incidents. */
internal object Sessions {
    fun snapshot(dir: File): i_2? = read(File(dir, "snapshot")) as? i_2

    fun state(dir: File): SessionState? = read(File(dir, "state")) as? SessionState

    fun startInfo(dir: File): StartInfo? = read(File(dir, "start-info")) as? StartInfo

    fun incidents(dir: File): List<File> = dir.listFiles()?.filter { it.name.startsWith("incident") }.orEmpty()

    private fun read(file: File): Any? =
        if (!file.exists()) null else runCatching { FileInputStream(file).use { ObjectInputStream(it).readObject() } }.getOrNull()
}
