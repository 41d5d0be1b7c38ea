/*
 * The empty variant of VehicleState, as one shared instance.
 */
package app.roadside2;

public final class VehicleEmptyState extends VehicleState {
  public static final VehicleEmptyState instance = new VehicleEmptyState();
}
