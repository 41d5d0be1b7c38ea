package app.enrichment;

import app.util.FloatUtils;

/**
 * Supplies a single flag marking the metrics as API-reported.
 */
public final class ApiReportSupplier implements MetricsSupplier {
    @Override
    public final w30.b_2 supply() {
        w30.b_2 attributes = new w30.b_2();
        FloatUtils.put(attributes, "is_api_reported", Boolean.TRUE);
        return v30.z_2.a(attributes);
    }
}
