package app.functional;

import app.functional.core.FunctionBase;

/**
 * FunctionBase with a single four-argument invoke returning Object.
 */
public interface QuadFunction extends FunctionBase {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
