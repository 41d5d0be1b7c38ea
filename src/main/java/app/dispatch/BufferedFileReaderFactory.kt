/*
 * Opens a given file for buffered reading as UTF-8 text.
 */
package app.dispatch

import java.io.BufferedReader
import java.io.File

internal object BufferedFileReaderFactory : (File) -> BufferedReader {
    override fun invoke(file: File) = file.reader().buffered()
}
