/*
 * Drops any attribute whose key is in the given forbidden array and logs why. All other attributes
 * pass through unchanged.
 */
package app.enrichment

import collections.ArrayUtils
import app.brilaro.Logger2 as DebugLogger

class ForbiddenKeyFilter(private val forbiddenKeys: Array<String>) : MetricsTransformer {
    override fun transform(attribute: JsonAttribute): JsonAttribute? {
        if (ArrayUtils.contains(forbiddenKeys, attribute.key)) {
            DebugLogger.log("dtxEnrichment",
                "sanitation: key '${attribute.key}' is among forbidden keys " +
                    "${ArrayUtils.toDisplayString(forbiddenKeys)} and thus dropped")
            // Returning null instead of the attribute marks it as dropped.
            return null
        }
        return attribute
    }
}
