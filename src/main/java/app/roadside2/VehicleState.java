package app.roadside2;

/**
 * The vehicle list's load state: loading, loaded, empty or failed.
 */
public abstract class VehicleState {
}
