package reporting

import java.util.concurrent.ConcurrentHashMap

/** The SDK's registered caches by key; a cache registered again under a key replaces the old one. */
class DataPolicyList private constructor() {
    private val caches = ConcurrentHashMap<String, PolicyStore>()

    fun addCache(cache: PolicyStore) {
        caches[cache.key] = cache
    }

    fun getCache(key: String): PolicyStore? = caches[key]

    companion object {
        private val instance = DataPolicyList()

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
