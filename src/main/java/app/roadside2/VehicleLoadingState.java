/*
 * The loading variant of VehicleState, as one shared instance.
 */
package app.roadside2;

public final class VehicleLoadingState extends VehicleState {
  public static final VehicleLoadingState instance = new VehicleLoadingState();
}
