/*
 * A key paired with a non-null value of any type.
 */
package app.enrichment

data class EnrichmentAttribute(
    val key: String, val value: Any
)
