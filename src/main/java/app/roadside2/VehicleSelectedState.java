/*
 * The vehicle-selected SelectVehicleEffect, as one shared instance.
 */
package app.roadside2;

public final class VehicleSelectedState extends SelectVehicleEffect {
  public static final VehicleSelectedState instance = new VehicleSelectedState();
}
