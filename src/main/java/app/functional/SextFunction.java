/*
 * Function type for five untyped arguments plus an Integer, called through apply.
 */
package app.functional;

import kotlin.Function;

public interface SextFunction extends Function {
    Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Integer num);
}
