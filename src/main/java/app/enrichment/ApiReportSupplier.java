/*
 * Supplies a new attribute map on each call holding a single entry, is_api_reported mapped to
 * true, added through FloatUtils.put.
 */
package app.enrichment;

import app.util.FloatUtils;

public final class ApiReportSupplier implements MetricsSupplier {
    @Override
    public final java.util.Map<String, Object> supply() {
        kotlin.collections.builders.MapBuilder<String, Object> attributes = new kotlin.collections.builders.MapBuilder<>();
        FloatUtils.put(attributes, "is_api_reported", Boolean.TRUE);
        return attributes.build();
    }
}
