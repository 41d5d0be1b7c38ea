package mapping

import org.json.JSONObject

/** Turns one of the SDK's models into the text it is stored as; [kind] says which model. */
class ModelMapper(val kind: Int) {
    fun map(value: Any?): Any? = when (kind) {
        // The store rating dialog's detection, stored with its session as JSON text.
        20 -> when (value) {
            is Map<*, *> -> JSONObject(value).toString()
            is JSONObject -> value.toString()
            else -> JSONObject().put("detection", value).toString()
        }
        else -> throw IllegalArgumentException("No model mapping of kind $kind")
    }
}
