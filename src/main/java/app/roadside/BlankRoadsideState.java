/*
 * Field-free AccountsResult case, exposed as a ready-made static instance.
 */
package app.roadside;

public final class BlankRoadsideState extends AccountsResult {
   public static final BlankRoadsideState instance = new BlankRoadsideState();
}
