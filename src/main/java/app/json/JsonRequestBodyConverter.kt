/*
 * Serializes a value to JSON through a Moshi adapter into an in-memory buffer, then wraps the
 * bytes as an OkHttp request body for Retrofit.
 */
package app.json

import okio.Buffer
import retrofit2.Converter as RequestConverter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class JsonRequestBodyConverter<T> constructor(
    val adapter: JsonAdapter<T>
) : RequestConverter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer2 = Buffer()
        val writer = JsonWriter.of(buffer2)
        // 将value通过adapter写入writer，等同buffer
        adapter.toJson(writer, value)

        // Reading buffer2.size bytes drains the whole buffer into an immutable ByteString, so the
        // body holds exactly what was written.
        return buffer2.readByteString(buffer2.size).toRequestBody(MEDIA_TYPE)
    }

    companion object {
        /**
         * Parsed once and shared by every conversion.
         */
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
