/*
 * A zero-argument click handler that wraps the captured vehicle in an event, passes it to the
 * captured onEvent callback and returns Unit. Index 0 sends a VehicleSelectEvent, and any other
 * index sends a VehicleDetailsEvent.
 */
package app.roadside2;

import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VehicleSelectedLambda extends kotlin.jvm.internal.Lambda implements Function0<Object> {
  public final int index;

  public final Function1 $onEvent;

  public final Vehicle $vehicle;

  public VehicleSelectedLambda(Function1 param1Function, Vehicle param1Vehicle, int param1Int) {
    super(0);
    this.index = param1Int;
    this.$onEvent = param1Function;
    this.$vehicle = param1Vehicle;
  }
  
  @Override
  public final Object invoke() {
    Vehicle vehicle = this.$vehicle;
    Function1 onEvent = this.$onEvent;
    int index = this.index;
    // Both outer branches run the same inner switch on the same index, so only whether index is 0
    // matters. For example, index 1 reaches the outer default, then the inner default, and sends
    // VehicleDetailsEvent.
    switch (index) {
      case 0:
        switch (index) {
          case 0:
            {
              onEvent.invoke(new VehicleSelectEvent(vehicle));
              break;
            }
          default:
            {
              onEvent.invoke(new VehicleDetailsEvent(vehicle));
              break;
            }
        }
        return Unit.INSTANCE;
      default:
        switch (index) {
          case 0:
            {
              onEvent.invoke(new VehicleSelectEvent(vehicle));
              break;
            }
          default:
            {
              onEvent.invoke(new VehicleDetailsEvent(vehicle));
              break;
            }
        }
        return Unit.INSTANCE;
    }
  }
}
