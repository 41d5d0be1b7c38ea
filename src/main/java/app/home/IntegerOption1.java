/*
 * A BoxedIntegerHolder subtype that adds nothing but its own type.
 */
package app.home;

public final class IntegerOption1 extends BoxedIntegerHolder {
   public IntegerOption1(Integer value) {
      super(value);
   }
}
