/*
 * Single-method contract that maps one untyped value to another through invoke.
 */
package app.analytics;

public interface Transformer {
    Object invoke(Object value);
}
