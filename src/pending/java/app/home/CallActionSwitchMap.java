package app.home;

import emergency.ChatAction;

/** Ordinal lookup table for switches over {@link ChatAction}. */
public abstract class CallActionSwitchMap {
   public static final int[] $SwitchMap$emergency$ChatAction;

   static {
      // Indexed by ChatAction ordinal. A slot left at 0 means no case, so that constant takes the
      // switch default.
      int[] map = new int[ChatAction.values().length];
      // If a constant is absent at runtime, its NoSuchFieldError is caught, its slot stays 0 and
      // the other entries still fill.
      try {
         map[ChatAction.CALL_911.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[ChatAction.GO_HOME.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[ChatAction.START_NEW_CHAT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[ChatAction.STAY_CONNECTED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         map[ChatAction.END_CHAT_SESSION.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         map[ChatAction.CONFIRM.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$emergency$ChatAction = map;
   }
}
