// Stand-in for Firebase's JSON data encoder (firebase-encoders-json is not served here): the
// encoders registered per class ([EncoderConfig]) and the context that writes one value as JSON
// with them ([EncoderContext]). Maps, collections, arrays, strings, numbers and booleans are
// written as themselves; other objects go to their class's encoder, else to the fallback.
package encoding

import com.google.gson.stream.JsonWriter
import java.io.Closeable
import java.io.Writer

/** Writes one object's fields through the context. */
fun interface ObjectEncoder {
    fun encode(value: Any, context: EncoderContext)
}

/** Writes one value as a single JSON string. */
fun interface ValueEncoder {
    fun encode(value: Any): String
}

class EncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, ObjectEncoder>,
    @JvmField val valueEncoders: Map<Class<*>, ValueEncoder>,
    @JvmField val fallbackEncoder: ObjectEncoder?,
    @JvmField val ignoreNullValues: Boolean,
)

class EncoderContext(
    out: Writer,
    private val objectEncoders: Map<Class<*>, ObjectEncoder>,
    private val valueEncoders: Map<Class<*>, ValueEncoder>,
    private val fallbackEncoder: ObjectEncoder?,
    private val ignoreNullValues: Boolean,
) : Closeable {
    @JvmField
    val writer = JsonWriter(out)

    /** Writes [value]; inside an object, [name] names it. */
    fun add(name: String, value: Any?): EncoderContext {
        if (value == null && ignoreNullValues) return this
        writer.name(name)
        return add(value)
    }

    fun add(value: Any?): EncoderContext {
        when (value) {
            null -> writer.nullValue()
            is String -> writer.value(value)
            is Boolean -> writer.value(value)
            is Number -> writer.value(value)
            is Map<*, *> -> {
                writer.beginObject()
                for ((k, v) in value) add(k.toString(), v)
                writer.endObject()
            }
            is Iterable<*> -> {
                writer.beginArray()
                value.forEach { add(it) }
                writer.endArray()
            }
            is Array<*> -> add(value.asList())
            else -> {
                val valueEncoder = valueEncoders[value.javaClass]
                if (valueEncoder != null) {
                    writer.value(valueEncoder.encode(value))
                } else {
                    val encoder = objectEncoders[value.javaClass] ?: fallbackEncoder
                        ?: throw IllegalArgumentException("No encoder for ${value.javaClass}")
                    writer.beginObject()
                    encoder.encode(value, this)
                    writer.endObject()
                }
            }
        }
        return this
    }

    override fun close() {
        writer.flush()
    }
}
