/*
 * Concrete roadside service option with two shared instances, jump start and lockout. Each has a
 * title string, no subtitle and its own icon resource.
 */
package app.roadside;

import com.onstar.guardian.R;

public final class RoadsideServiceType2 extends RoadsideServiceOption {
   public static final RoadsideServiceType2 jumpStart = new RoadsideServiceType2(R.string.roadside_serviceType_jumpStart, (Integer)null, R.drawable.ic_icon_roadside_batterycharge);
   public static final RoadsideServiceType2 lockout = new RoadsideServiceType2(R.string.roadside_serviceType_lockout, (Integer)null, R.drawable.ic_icon_roadside_lockout);

   public RoadsideServiceType2(int titleRes, Integer subtitleRes, int iconRes) {
      super(titleRes, subtitleRes, iconRes);
   }
}
