/*
 * A BoxedIntegerHolder subtype that adds nothing but its own type.
 */
package app.home;

public final class IntegerOption2 extends BoxedIntegerHolder {
   public IntegerOption2(Integer value) {
      super(value);
   }
}
