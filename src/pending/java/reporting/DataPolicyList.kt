package reporting

import app.enrichment.EnrichmentAttribute
import app.enrichment.MetricsSupplier

/**
 * The metrics suppliers an event is enriched from, in order; kind tags the list. buildMap() gives
 * every supplied attribute by key, a later supplier's value replacing an earlier one's; null values
 * are left out.
 */
class DataPolicyList(val suppliers: List<Any?>, val kind: Int = 0) {
    fun buildMap(): Map<String, EnrichmentAttribute> {
        val attributes = LinkedHashMap<String, EnrichmentAttribute>()
        for (supplier in suppliers) {
            for ((key, value) in (supplier as MetricsSupplier).supply()) {
                if (value != null) attributes[key] = EnrichmentAttribute(key, value)
            }
        }
        return attributes
    }
}
