/*
 * Shared zero-argument Kotlin function, built with arity 0, whose invoke always returns null.
 */
package app.ui4;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class NullProvider
  extends Lambda
  implements Function0 {

  public static final NullProvider INSTANCE = new NullProvider(0);

  public NullProvider(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke() {
    return null;
  }
}
