package app.enrichment;

/**
 * Maps a metrics value to a transformed one.
 */
public interface MetricsTransformer {
    /**
     * Returns the attribute value to use in place of the given metrics value.
     */
    JsonAttribute transform(JsonAttribute metrics);
}
