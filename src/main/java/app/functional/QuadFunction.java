/*
 * Kotlin function type for four untyped arguments, called through invoke.
 */
package app.functional;

import kotlin.Function;

public interface QuadFunction extends Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
