/*
 * Builds ordinal-to-case-number tables for ShowMode and LogoutReason. Listed constants get case
 * numbers from 1 upward, and unlisted ones keep 0.
 */
package app.home;

/** Ordinal lookup tables for switches over {@link ShowMode} and {@link LogoutReason}. */
public abstract class ViewModeSwitchMaps {
   /**
    * SHOW_NEAR gives 1 and SHOW_IN_TRANSIT gives 2; any other ShowMode gives 0.
    */
   public static final int[] $SwitchMap$app$home$LocationDisplayMode;
   /**
    * Both LogoutReason constants are mapped: PermissionsDenied gives 1 and LoggedOut gives 2.
    */
   public static final int[] $SwitchMap$app$home$LogoutReason;

   static {
      int[] displayModeMap = new int[ShowMode.values().length];
      try {
         displayModeMap[ShowMode.SHOW_NEAR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         displayModeMap[ShowMode.SHOW_IN_TRANSIT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$home$LocationDisplayMode = displayModeMap;
      // Sized from values(), so it has exactly as many slots as the enum has constants.
      int[] logoutReasonMap = new int[LogoutReason.values().length];
      try {
         logoutReasonMap[LogoutReason.PermissionsDenied.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         logoutReasonMap[LogoutReason.LoggedOut.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$home$LogoutReason = logoutReasonMap;
   }
}
