/*
 * Base type for roadside items, carrying one text label fixed at construction.
 */
package app.roadside;

public abstract class RoadsideLabeledItem {
   public final String label;

   public RoadsideLabeledItem(String label) {
      this.label = label;
   }
}
