/*
 * A two-argument function that renders LegalResult.ActionButtons again with the action callback,
 * three visibility flags and change mask captured at construction. It passes the first argument on
 * as the composer, ignores the value of the second and returns Unit.
 */
package app.roadside2;

import app.password.LegalResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableBooleanLambda extends kotlin.jvm.internal.Lambda implements Function2<Object, Object, Object> {
  public final Function1 $onAction;

  public final boolean $showCall;

  public final boolean $showClose;

  public final boolean $showConfirm;

  public final int $$changed;

  public ComposableBooleanLambda(Function1 param1Function, boolean param1Boolean1, boolean param1Boolean2, boolean param1Boolean3, int param1Int) {
    super(2);
    this.$onAction = param1Function;
    this.$showCall = param1Boolean1;
    this.$showClose = param1Boolean2;
    this.$showConfirm = param1Boolean3;
    this.$$changed = param1Int;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    h0.k_2 composer = (h0.k_2) paramObject1;
    ((Number) paramObject2).intValue();
    // Sets the lowest bit of the captured mask before passing it on; for example, a captured 6
    // becomes 7.
    LegalResult.ActionButtons(this.$onAction, this.$showCall, this.$showClose, this.$showConfirm, composer, this.$$changed | 0x1);
    return Unit.INSTANCE;
  }
}
