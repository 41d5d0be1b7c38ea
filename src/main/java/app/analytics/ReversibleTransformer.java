/*
 * Extends Transformer without adding methods, so only invoke(Object) must be implemented.
 */
package app.analytics;

public interface ReversibleTransformer extends Transformer {
}
