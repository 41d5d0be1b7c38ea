package app.json

import app.bytes.Buffer
import app.network2.RequestConverter
import com.gallevo.sdk.core.x6_2
import http.ContentRequestBody
import http.RequestBody
import json.JsonAdapter
import json.JsonWriter

class JsonRequestBodyConverter<T> constructor(
    val adapter: JsonAdapter<T>
) : RequestConverter<T, RequestBody> {
    /**
     * Serializes the whole value into memory before the body is built.
     */
    override fun convert(value: T): RequestBody {
        val buffer2 = Buffer()
        val writer = JsonWriter(buffer2)
        // 将value通过adapter写入writer，等同buffer
        adapter.toJson(writer, value)

        return ContentRequestBody(MEDIA_TYPE, buffer2.readByteString(buffer2.size), 1)
    }

    companion object {
        val MEDIA_TYPE = x6_2.o("application/json; charset=UTF-8")
    }
}
