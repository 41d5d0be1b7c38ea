/*
 * Picks one file under a parent directory with fileSelector. Mode 0 creates that file only if
 * takeIfAbsent returns it, and any other mode deletes it only if takeIfPresent returns it. Each
 * branch runs inside runCatching and reports a failure with its own message.
 */
package app.analytics

import logging.errorMessage
import fileutils.createAsNew
import fileutils.deleteFile
import fileutils.takeIfAbsent
import fileutils.takeIfPresent
import java.io.File
import app.brilaro.Logger2 as HubLog
import app.results.reportOnFailure

// Mode 0 creates the selected file, any other mode deletes it.
class SelectedFileOperation(
    val fileSelector: ValueTransformer,
    val mode: Int
) : Transformer {

    override fun invoke(input: StorageFile) {
        when (mode) {
            0 -> {
                kotlin.runCatching {
                    HubLog.debug("[File Op] Creating new file in parent directory $input")
                    val file = fileSelector.invoke(input) as File?
                    if (file == null) {
                        HubLog.warn("[File Op] Selected file already exists", "IBG-Core")
                        // A null selection logs a warning and leaves only the lambda, so
                        // reportOnFailure still receives the result as a success.
                        return@runCatching
                    }
                    HubLog.info("[File Op] Selected file $file for operations")
                    val newFile = file.takeIfAbsent()
                    if (newFile == null) {
                        HubLog.warn("[File Op] Selected file already exists", "IBG-Core")
                        return@runCatching
                    }
                    newFile.createAsNew()
                }.reportOnFailure(errorMessage("[File Op] Error while creating new file."))
            }

            else -> {
                // Each safe call stops the chain on null, so nothing is deleted when either the
                // selection or takeIfPresent yields null.
                kotlin.runCatching {
                    HubLog.debug("[File Op] Deleting file in parent directory $input")
                    (fileSelector.invoke(input) as File?)?.takeIfPresent()?.deleteFile()
                }.reportOnFailure(errorMessage("[File Op] Error while deleting file."))
            }
        }
    }
}
