package reporting

import app.enrichment.EnrichmentAttribute
import app.enrichment.MetricsSupplier
import java.util.concurrent.ConcurrentHashMap

/**
 * The metrics suppliers an event is enriched from, in order; kind tags the list. buildMap() gives
 * every supplied attribute by key, a later supplier's value replacing an earlier one's; null values
 * are left out.
 *
 * The SDK's registered caches share the name: [getInstance] holds them by key ([addCache],
 * [getCache]); a cache registered again under a key replaces the old one.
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

    private val caches = ConcurrentHashMap<String, PolicyStore>()

    fun addCache(cache: PolicyStore) {
        caches[cache.key] = cache
    }

    fun getCache(key: String): PolicyStore? = caches[key]

    companion object {
        private val instance = DataPolicyList(emptyList())

        @JvmStatic
        fun getInstance(): DataPolicyList = instance

        /** Puts every value of [from] into [to], each under the key [keyMapper] gives it. */
        @JvmStatic
        fun copyCache(from: PolicyStore, to: PolicyStore, keyMapper: AttachmentDao) {
            for (value in from.getValues()) {
                to.put(keyMapper.mapToString(value), value)
            }
        }
    }
}
