package app.validation

import app.enrichment.JsonAttribute
import app.enrichment.MetricsTransformer

/** Passes an attribute through each rule in turn; null when a rule drops it. */
object AttributeValidator {
    fun validate(attribute: JsonAttribute, rules: List<MetricsTransformer>): JsonAttribute? {
        var current: JsonAttribute? = attribute
        for (rule in rules) {
            current = rule.transform(current ?: return null)
        }
        return current
    }
}
