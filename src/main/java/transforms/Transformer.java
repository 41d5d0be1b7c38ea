/*
 * Single-method conversion from one value to another.
 */
package transforms;

public interface Transformer {
    Object transform(Object v);
}
