/*
 * Two-way conversion of a value: encode one way, decode back.
 */
package transforms;

public interface BidirectionalTransformer {
    Object encode(Object v);

    Object decode(Object v);
}
