/*
 * Pairs an enriched JSON object with a mutable list of overridden attributes.
 */
package app.enrichment

import org.json.JSONObject

internal data class EnrichedJsonContainer(
    val enrichedJson: JSONObject,
    val overriddenAttributes: ArrayList<EnrichmentAttribute>,
)
