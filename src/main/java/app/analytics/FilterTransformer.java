/*
 * Declares no members of its own; implementers supply only Transformer's invoke.
 */
package app.analytics;

public interface FilterTransformer extends Transformer {
}
