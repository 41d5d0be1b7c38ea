// Stand-in for the crash reporter's report JSON (Firebase Crashlytics is not served here).
// Events are written as JSON objects of their fields; a stored report is read back with its
// Java session ("session") and native payload ("ndkPayload").
package serialization

import org.json.JSONArray
import org.json.JSONObject
import reportmodel.CrashReportImpl

object ReportJson {
    @JvmField
    val encoder = Encoder()

    @JvmStatic
    fun parseReport(content: String): CrashReportImpl {
        val json = JSONObject(content)
        return CrashReportImpl(json.opt("session"), json.opt("ndkPayload"))
    }

    class Encoder {
        fun encode(value: Any?): String = toJson(value).toString()

        private fun toJson(value: Any?): Any? = when (value) {
            null -> JSONObject.NULL
            is String, is Number, is Boolean -> value
            is Array<*> -> JSONArray(value.map { toJson(it) })
            is Iterable<*> -> JSONArray(value.map { toJson(it) })
            is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), toJson(v)) } }
            is StackTraceElement -> value.toString()
            else -> JSONObject().also { o ->
                var type: Class<*>? = value.javaClass
                while (type != null && type != Any::class.java) {
                    for (field in type.declaredFields) {
                        if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                        field.isAccessible = true
                        o.put(field.name, toJson(field.get(value)))
                    }
                    type = type.superclass
                }
            }
        }
    }
}
