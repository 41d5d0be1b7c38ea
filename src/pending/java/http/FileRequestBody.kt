package http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/** A request body that streams a file's bytes from the offset on. */
class FileRequestBody(
    private val mediaType: MediaType?,
    private val file: File,
    private val offset: Long
) : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = file.length() - offset

    override fun writeTo(sink: BufferedSink) {
        file.inputStream().use { input ->
            input.skip(offset)
            input.source().use { sink.writeAll(it) }
        }
    }
}
