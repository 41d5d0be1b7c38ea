/*
 * Stateless AccountsResult variant, reached through one shared static instance.
 */
package app.roadside;

public final class AlternateRoadsideState extends AccountsResult {
   public static final AlternateRoadsideState instance = new AlternateRoadsideState();
}
