package app.functional;

import kotlin.Function;

/**
 * Marker subtype of kotlin.Function; declares no methods of its own.
 */
public interface Provider2 extends Function {
}
