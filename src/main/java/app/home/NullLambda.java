/*
 * A one-argument function that ignores its input and always returns null.
 */
package app.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullLambda extends Lambda implements Function1 {
   /**
    * Shared as a single instance, since the function keeps no state.
    */
   public static final NullLambda instance = new NullLambda(1);

   public NullLambda(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      return null;
   }
}
