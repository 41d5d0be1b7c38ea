/*
 * A one-argument function that ignores its argument and always returns null; instance is a shared
 * copy with arity 1.
 */
package app.roadside2;

import kotlin.jvm.functions.Function1;

public final class NullLambda extends kotlin.jvm.internal.Lambda<Object> implements Function1<Object, Object> {
  public static final NullLambda instance = new NullLambda(1);
  
  @Override
  public final Object invoke(Object param1Object) {
    return null;
  }

  public NullLambda(int arity) {
    super(arity);
  }
}
