package streams

import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.source
import java.io.InputStream

/** Okio's sources under the names the SDK's parsers call. */
object StreamSources {
    @JvmStatic
    fun source(input: InputStream): Source = input.source()

    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
