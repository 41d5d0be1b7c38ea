/*
 * Renders one of two SelectVehicleFragment content functions again with arguments captured at
 * construction. Index 0 calls the static selectVehicleContent, and any other index calls the
 * instance method vehicleList. Both receive the same select callback, vehicle list and ui state,
 * plus the captured change mask with its lowest bit set.
 */
package app.roadside2;

import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectVehicleContentLambda extends kotlin.jvm.internal.Lambda implements Function2<Object, Object, Object> {
  public final int index;

  public final SelectVehicleFragment this$0;

  public final Function1 $onSelect;

  public final List $vehicles;

  public final SelectVehicleUiState $uiState;

  public final int $$changed;

  public SelectVehicleContentLambda(final SelectVehicleFragment this$0, final Function1 $onSelect, final List $vehicles, final SelectVehicleUiState $uiState, final int $$changed, final int index) {
    super(2);
    this.index = index;
    this.this$0 = this$0;
    this.$onSelect = $onSelect;
    this.$vehicles = $vehicles;
    this.$uiState = $uiState;
    this.$$changed = $$changed;
  }

  public final void renderContent(final h0.k_2 p0, int p1) {
    int index = this.index;
    // The captured mask is the one passed on; the p1 passed in is ignored.
    int changed = this.$$changed;
    switch (index) {
      case 0:
        SelectVehicleFragment.selectVehicleContent(this.this$0, this.$onSelect, this.$vehicles, this.$uiState, p0, changed | 0x1);
        return;
      default:
        this.this$0.vehicleList(this.$onSelect, this.$vehicles, this.$uiState, p0, changed | 0x1);
        return;
    }
  }

  @Override
  public final Object invoke(Object paramObject1, Object paramObject2) {
    // The second argument is unboxed before delegating, so a non-Number value throws
    // ClassCastException.
    switch (this.index) {
      case 0:
        renderContent((h0.k_2) paramObject1, ((Number) paramObject2).intValue());
        return Unit.INSTANCE;
      default:
        renderContent((h0.k_2) paramObject1, ((Number) paramObject2).intValue());
        return Unit.INSTANCE;
    }
  }
}
