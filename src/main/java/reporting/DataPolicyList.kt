package reporting

import app.callbacks.MultiPurposeHolder
import app.enrichment.EnrichmentAttribute
import app.enrichment.MetricsSupplier
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's data disposal policies ([policies]); the shared instance is the SDK's list, which
 * [refresh] brings up to date with the user data's and the plug-ins' policies.
 *
 * The same list read as metrics suppliers ([suppliers]) an event is enriched from, in order; kind
 * tags the list. buildMap() gives every supplied attribute by key, a later supplier's value
 * replacing an earlier one's; null values are left out.
 *
 * The SDK's registered caches share the name: [getInstance] holds them by key ([addCache],
 * [getCache]); a cache registered again under a key replaces the old one.
 */
class DataPolicyList(policies: List<Any?>, val kind: Int = 0) {
    @Volatile
    var policies: List<Any?> = policies
        private set

    val suppliers: List<Any?> get() = policies

    fun refresh() {
        policies = MultiPurposeHolder.collectDataDisposalPolicies().policies
    }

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
