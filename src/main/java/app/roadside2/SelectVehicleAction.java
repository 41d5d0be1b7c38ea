/*
 * Five shared UIEvent instances for the select-vehicle flow. They share one class and carry no
 * fields, so code can tell them apart only by reference, as handleUiEvent receives dismissDialog.
 */
package app.roadside2;

public class SelectVehicleAction extends UIEvent {
  public static final SelectVehicleAction initial = new SelectVehicleAction();
  
  public static final SelectVehicleAction loading = new SelectVehicleAction();
  
  public static final SelectVehicleAction confirming = new SelectVehicleAction();
  
  public static final SelectVehicleAction dismissDialog = new SelectVehicleAction();
  
  public static final SelectVehicleAction called = new SelectVehicleAction();
}
