/*
 * The list variant of VehicleState, as one shared instance.
 */
package app.roadside2;

public final class VehicleListState extends VehicleState {
  public static final VehicleListState instance = new VehicleListState();
}
