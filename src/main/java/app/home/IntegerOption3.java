/*
 * A BoxedIntegerHolder subtype that adds nothing but its own type.
 */
package app.home;

public final class IntegerOption3 extends BoxedIntegerHolder {
   public IntegerOption3(Integer value) {
      super(value);
   }
}
