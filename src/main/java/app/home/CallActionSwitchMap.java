/*
 * Builds a table that turns each ClickAction constant's ordinal into a small case number, so that
 * a switch over ClickAction can branch on a fixed int. Constants not listed here keep the value 0.
 */
package app.home;

import dialog.ClickAction;

/** Ordinal lookup table for switches over {@link ClickAction}. */
public abstract class CallActionSwitchMap {
   /**
    * Indexed by ClickAction.ordinal(); CALL_911 gives 1 and CONFIRM gives 6.
    */
   public static final int[] $SwitchMap$emergency$ChatAction;

   static {
      // Sized from values() at run time, so every constant has a slot, even one this table does
      // not list.
      int[] map = new int[ClickAction.values().length];
      try {
         // Each assignment has its own NoSuchFieldError guard, so a constant missing at run time
         // leaves its slot at 0 and the class still initialises.
         map[ClickAction.CALL_911.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[ClickAction.GO_HOME.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[ClickAction.START_NEW_CHAT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[ClickAction.STAY_CONNECTED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         map[ClickAction.END_CHAT_SESSION.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         map[ClickAction.CONFIRM.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      // Published only after every slot is filled, so readers never see a partly built table.
      $SwitchMap$emergency$ChatAction = map;
   }
}
