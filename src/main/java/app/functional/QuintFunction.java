/*
 * Kotlin function type for five untyped arguments, called through apply.
 */
package app.functional;

import kotlin.Function;

public interface QuintFunction extends Function {
    Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}
