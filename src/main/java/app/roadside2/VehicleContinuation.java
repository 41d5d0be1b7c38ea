/*
 * Holds the state of a suspended updateSessionVehicle call on a SelectVehicleViewModel: the view
 * model and vehicle kept in L$0 and L$1, the resumed result and a label. When resumed,
 * invokeSuspend stores the result, sets the sign bit of label and calls updateSessionVehicle again
 * with null arguments. That call therefore has to get its data from the fields kept here.
 */
package app.roadside2;

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle;

public final class VehicleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public SelectVehicleViewModel L$0;

  public RoadsideVehicle L$1;

  public Object result;

  public int label;

  public final SelectVehicleViewModel this$0;

  public VehicleContinuation(SelectVehicleViewModel paramSelectVehicleViewModel, kotlin.coroutines.Continuation paramContinuation) {
    super(paramContinuation);
    this.this$0 = paramSelectVehicleViewModel;
  }

  @Override
  public final Object invokeSuspend(Object paramObject) {
    this.result = paramObject;
    this.label |= Integer.MIN_VALUE;
    return SelectVehicleViewModel.updateSessionVehicle(this.this$0, null, null, this);
  }
}
