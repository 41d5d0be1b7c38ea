/*
 * Base for roadside service choices. It holds title and icon resource ids plus a subtitle id that
 * may be null.
 */
package app.roadside;

public abstract class RoadsideServiceOption {
   public final int titleRes;
   public final Integer subtitleRes;
   public final int iconRes;

   public RoadsideServiceOption(int titleRes, Integer subtitleRes, int iconRes) {
      this.titleRes = titleRes;
      this.subtitleRes = subtitleRes;
      this.iconRes = iconRes;
   }
}
