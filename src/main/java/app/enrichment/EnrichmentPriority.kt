package app.enrichment

/** The priority group of an enrichment attribute; a lower value is applied first. */
data class EnrichmentPriority(val value: Int)
