// Stand-in for LaunchDarkly's context serializer (the LaunchDarkly client is not served here): writes a
// single-kind context's key, kind and attributes; a redacted context keeps only its key and kind.
package app.serializers

import com.google.gson.stream.JsonWriter
import com.launchdarkly.sdk.LDContext

class ContextWriter {
    fun write(context: LDContext, writer: JsonWriter, withKind: Boolean, redact: Boolean) {
        writer.beginObject()
        if (withKind) writer.name("kind").value(context.i().a)
        writer.name("key").value(context.h())
        if (context.isAnonymous) writer.name("anonymous").value(true)
        if (redact) {
            writer.name("_meta").beginObject().name("redactAllAttributes").value(true).endObject()
        }
        writer.endObject()
    }
}
