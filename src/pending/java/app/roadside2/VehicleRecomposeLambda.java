/*
 * Renders one vehicle row again by calling SelectVehicleFragment.vehicleItem with the select
 * callback, vehicle, selected flag and ui state captured at construction. The first argument is
 * used as the composer, and the captured change mask is passed on with its lowest bit set.
 */
package app.roadside2;

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle;
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VehicleRecomposeLambda extends kotlin.jvm.internal.Lambda implements Function2<Object, Object, Object> {
  public final SelectVehicleFragment this$0;

  public final Function1 $onSelect;

  public final Vehicle $vehicle;

  public final boolean $selected;

  public final SelectVehicleUiState $uiState;

  public final int $$changed;

  public VehicleRecomposeLambda(final SelectVehicleFragment this$0, final Function1 $onSelect, final Vehicle $vehicle, final boolean $selected, final SelectVehicleUiState $uiState, final int $$changed) {
    super(2);
    this.this$0 = this$0;
    this.$onSelect = $onSelect;
    this.$vehicle = $vehicle;
    this.$selected = $selected;
    this.$uiState = $uiState;
    this.$$changed = $$changed;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    h0.k_2 composer = (h0.k_2) paramObject1;
    ((Number) paramObject2).intValue();
    // Setting bit 0 turns a captured mask of 4 into 5 before the call.
    SelectVehicleFragment.vehicleItem(this.this$0, this.$onSelect, this.$vehicle, this.$selected, this.$uiState, composer, this.$$changed | 0x1);
    return Unit.INSTANCE;
  }
}
