package qx

import java.io.File

/** A session's two files: its replay log ([a]) and its screenshots archive ([c]). */
class SessionFiles(private val log: File, private val screenshots: File) {
    fun a(): File = log
    fun c(): File = screenshots
}
