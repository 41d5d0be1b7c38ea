package app.functional;

import app.functional.core.FunctionBase;

/**
 * FunctionBase with a single five-argument apply returning Object.
 */
public interface QuintFunction extends FunctionBase {
    Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}
