/*
 * Marker interface adding no methods; implementers still supply only invoke(Object).
 */
package app.analytics;

public interface ChainedTransformer extends ReversibleTransformer {
}
