package bo

import java.io.File

/** File marks. */
object a_2 {
    /** Marks [file] with [suffix] by renaming it in its folder. */
    @JvmStatic
    fun n(file: File, suffix: String): Boolean = file.renameTo(File(file.parentFile, file.name + suffix))
}
