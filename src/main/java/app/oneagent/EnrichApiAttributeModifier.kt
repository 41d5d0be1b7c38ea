package app.oneagent

import org.json.JSONObject

/** An app's hook to change a RUM event before it is stored; it gets the event and the call's context arguments. */
fun interface EnrichApiAttributeModifier {
    fun onEnrichRumApiEvent(event: JSONObject, contextArgs: Array<Any?>?)
}
