/*
 * Roadside vehicle colors, each with a ranking number plus string and icon resource ids.
 */
package app.roadside;

import com.onstar.guardian.R;

public enum VehicleColor {
   /**
    * The constants are declared alphabetically, so ordinal and popularityIndex differ; for
    * example, WHITE has ordinal 12 but popularityIndex 0.
    */
   BEIGE(8, R.string.roadside_vehicleColor_beige, R.drawable.ic_vehicle_color_beige),
   BLACK(2, R.string.roadside_vehicleColor_black, R.drawable.ic_vehicle_color_black),
   BLUE(4, R.string.roadside_vehicleColor_blue, R.drawable.ic_vehicle_color_blue),
   BROWN(6, R.string.roadside_vehicleColor_brown, R.drawable.ic_vehicle_color_brown),
   GRAY(3, R.string.roadside_vehicleColor_gray, R.drawable.ic_vehicle_color_gray),
   GREEN(7, R.string.roadside_vehicleColor_green, R.drawable.ic_vehicle_color_green),
   ORANGE(9, R.string.roadside_vehicleColor_orange, R.drawable.ic_vehicle_color_orange),
   OTHER(13, R.string.roadside_vehicleColor_other, R.drawable.ic_vehicle_color_other),
   PINK(11, R.string.roadside_vehicleColor_pink, R.drawable.ic_vehicle_color_pink),
   PURPLE(10, R.string.roadside_vehicleColor_purple, R.drawable.ic_vehicle_color_purple),
   RED(5, R.string.roadside_vehicleColor_red, R.drawable.ic_vehicle_color_red),
   SILVER(1, R.string.roadside_vehicleColor_silver, R.drawable.ic_vehicle_color_silver),
   WHITE(0, R.string.roadside_vehicleColor_white, R.drawable.ic_vehicle_color_white),
   YELLOW(12, R.string.roadside_vehicleColor_yellow, R.drawable.ic_vehicle_color_yellow);

   private final int iconRes;
   /**
    * The fourteen constants use each value from 0 to 13 exactly once. Sorting by it gives WHITE,
    * SILVER, BLACK and GRAY first, and OTHER last.
    */
   private final int popularityIndex;
   private final int stringRes;

   /**
    * The argument order is popularityIndex, string, icon, which differs from the order in which
    * the fields are declared.
    */
   private VehicleColor(int popularityIndex, int stringRes, int iconRes) {
      this.popularityIndex = popularityIndex;
      this.stringRes = stringRes;
      this.iconRes = iconRes;
   }

   public final int getIconRes() {
      return this.iconRes;
   }

   public final int getPopularityIndex() {
      return this.popularityIndex;
   }

   public final int getStringRes() {
      return this.stringRes;
   }
}
