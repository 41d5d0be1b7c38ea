/*
 * Maps CallState ordinals to case numbers: disconnected-success gives 1 and connected-success
 * gives 2. Every other state gives 0.
 */
package app.home;

import app.background.CallState;

/** Ordinal lookup table for switches over {@link CallState}. */
public abstract class CallEventSwitchMap {
   public static final int[] $SwitchMap$calls$CallResult;

   static {
      // One slot per CallState constant, all 0 until set below.
      int[] map = new int[CallState.values().length];
      try {
         map[CallState.CALL_DISCONNECTED_SUCCESS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[CallState.CALL_CONNECTED_SUCCESS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      // Assigned last, after both guarded writes have run.
      $SwitchMap$calls$CallResult = map;
   }
}
