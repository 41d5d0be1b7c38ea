package app.functional;

import kotlin.Function;

/**
 * Marker subtype of kotlin.Function; declares no methods of its own.
 */
public interface Notifier extends Function {
}
