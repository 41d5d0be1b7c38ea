/*
 * Holds the state of a suspended loadVehicles call: the view model kept in L$0, the resumed result
 * and a label. On resume it stores the result, sets the sign bit of label and calls loadVehicles
 * again with itself as the continuation.
 */
package app.roadside2;

public final class VehicleViewModelSecondContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SelectVehicleViewModel L$0;

  public Object result;

  public int label;

  public final SelectVehicleViewModel this$0;

  public VehicleViewModelSecondContinuation(SelectVehicleViewModel paramSelectVehicleViewModel, kotlin.coroutines.Continuation paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramSelectVehicleViewModel;
  }

  @Override
  public final Object invokeSuspend(Object paramObject) {
    this.result = paramObject;
    this.label |= Integer.MIN_VALUE;
    return SelectVehicleViewModel.loadVehicles(this.this$0, this);
  }
}
