/*
 * The error variant of VehicleState, as one shared instance.
 */
package app.roadside2;

public final class VehicleErrorState extends VehicleState {
  public static final VehicleErrorState instance = new VehicleErrorState();
}
