/*
 * Kotlin function type for three untyped arguments, called through apply.
 */
package app.functional;

import kotlin.Function;

public interface TriFunction extends Function {
    Object apply(Object obj, Object obj2, Object obj3);
}
