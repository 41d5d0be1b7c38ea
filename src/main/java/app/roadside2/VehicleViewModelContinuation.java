/*
 * Holds the state of a suspended navigateToRoadsideService call: the view model kept in L$0, the
 * resumed result and a label. On resume it stores the result, sets the sign bit of label and calls
 * navigateToRoadsideService again with a null argument and itself.
 */
package app.roadside2;

public final class VehicleViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SelectVehicleViewModel L$0;

  public Object result;

  public int label;

  public final SelectVehicleViewModel this$0;

  public VehicleViewModelContinuation(SelectVehicleViewModel paramSelectVehicleViewModel, kotlin.coroutines.Continuation paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramSelectVehicleViewModel;
  }

  @Override
  public final Object invokeSuspend(Object paramObject) {
    this.result = paramObject;
    this.label |= Integer.MIN_VALUE;
    return SelectVehicleViewModel.navigateToRoadsideService(this.this$0, null, this);
  }
}
