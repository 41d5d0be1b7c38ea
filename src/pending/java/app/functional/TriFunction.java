package app.functional;

import app.functional.core.FunctionBase;

/**
 * FunctionBase with a single three-argument apply returning Object.
 */
public interface TriFunction extends FunctionBase {
    Object apply(Object obj, Object obj2, Object obj3);
}
