/*
 * Adds nothing to Transformer; implementers provide just the one untyped invoke method.
 */
package app.analytics;

public interface ValueTransformer extends Transformer {
}
