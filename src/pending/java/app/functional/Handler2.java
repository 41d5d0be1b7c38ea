package app.functional;

import app.functional.core.FunctionBase;

/**
 * Marker subtype of FunctionBase; declares no methods of its own.
 */
public interface Handler2 extends FunctionBase {
}
