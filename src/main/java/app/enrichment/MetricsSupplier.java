package app.enrichment;

/**
 * Supplies additional metric attributes.
 */
public interface MetricsSupplier {
    /**
     * Implementations may build a fresh attribute set on every call, as ApiReportSupplier does.
     */
    java.util.Map<String, Object> supply();
}
