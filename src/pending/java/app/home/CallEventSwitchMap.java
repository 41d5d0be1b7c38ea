package app.home;

import calls.CallResult;

/** Ordinal lookup table for switches over {@link CallResult}. */
public abstract class CallEventSwitchMap {
   public static final int[] $SwitchMap$calls$CallResult;

   static {
      // Indexed by CallResult ordinal. Unlisted results stay 0 and take the switch default.
      int[] map = new int[CallResult.values().length];
      try {
         map[CallResult.CALL_DISCONNECTED_SUCCESS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[CallResult.CALL_CONNECTED_SUCCESS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$calls$CallResult = map;
   }
}
