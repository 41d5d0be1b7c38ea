package app.enrichment

import app.enrichment.ReservedKeys.Companion.hasReservedPrefix
import org.json.JSONObject

/**
 * Merges what the event modifiers changed into an enriched event: the event's JSON, the attributes
 * replaced so far, the keys dropped and how many attributes the modifiers added. An added or
 * overwritten attribute passes its rules: no reserved key or prefix, and a key of at most 100
 * characters.
 */
internal class ModificationMerger(container: EnrichedJsonContainer) {
    val json: JSONObject = container.enrichedJson
    val overriddenAttributes = ArrayList<EnrichmentAttribute>(container.overriddenAttributes)
    val droppedKeys = ArrayList<String>()
    var addedAttributeCount = 0

    val additionRules: List<MetricsTransformer> = listOf(
        ForbiddenKeyFilter(ReservedKeys.reservedKeys),
        MetricsTransformer { if (it.key.hasReservedPrefix() || it.key.length > 100) null else it }
    )
    val overwriteRules: List<MetricsTransformer> = additionRules
}
