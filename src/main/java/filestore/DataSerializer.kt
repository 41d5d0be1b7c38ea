package filestore

import org.json.JSONObject
import java.io.File

/**
 * Writes a stored value's JSON form into a file of the store and reads it back.
 */
class DataSerializer {
    fun write(file: File, json: JSONObject) {
        file.parentFile?.mkdirs()
        file.writeText(json.toString())
    }

    /** Null when the file is missing or holds no valid JSON. */
    fun read(file: File): JSONObject? =
        if (file.isFile) runCatching { JSONObject(file.readText()) }.getOrNull() else null
}
