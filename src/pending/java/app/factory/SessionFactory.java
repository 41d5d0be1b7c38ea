/*
 * Shared zero-argument function that creates a fresh SessionState on every invoke; the shared
 * instance keeps no state of its own.
 */
package app.factory;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Factory for creating SessionState instances
 */
public final class SessionFactory extends Lambda implements Function0 {

  public static final SessionFactory INSTANCE = new SessionFactory(0);

  public SessionFactory(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke() {
    return new xr.SessionState();
  }
}
