/*
 * Builds five ordinal-to-case-number tables: for chat message status, realtime connection state,
 * channel command, presence action, and the local ConnectionEvent enum. Each table is sized from
 * its enum's values() at run time. Each listed constant gets a case number from 1 upward in the
 * order written here. Unlisted constants stay 0, so a switch that reads these tables sends them to
 * its default branch.
 */
package app.home;

import com.gm.guardian.model.MessageDataProto;

import io.ably.lib.realtime.ConnectionState;
import io.ably.lib.types.PresenceMessage;

/** Ordinal lookup tables for switches over realtime and chat event enums. */
public abstract class EventSwitchMaps {
   /**
    * RECEIVED gives 1 and READ gives 2; every other status, including any added later, gives 0.
    */
   public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$ChatMessageResponse$MessageStatus;
   /**
    * Only connected (1) and disconnected (2) are mapped; connecting, suspended and the other
    * library states give 0.
    */
   public static final int[] $SwitchMap$io$ably$lib$realtime$ConnectionState;
   /**
    * STARTEMER gives 1 and ENDEMER gives 2.
    */
   public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$CmdMessage$ChannelCmd;
   /**
    * Five presence actions give 1 to 5 in the order enter, present, leave, absent, update.
    */
   public static final int[] $SwitchMap$io$ably$lib$types$PresenceMessage$Action;
   /**
    * All three ConnectionEvent constants are mapped, so VOICE_DISCONNECTED gives 1 and
    * CHAT_DISCONNECTED gives 3.
    */
   public static final int[] $SwitchMap$app$home$ConnectionEvent;

   static {
      int[] messageStatusMap = new int[MessageDataProto.ChatMessageResponse.MessageStatus.values().length];
      // A NoSuchFieldError on one constant only skips that slot; the tables after it are still
      // built.
      try {
         messageStatusMap[MessageDataProto.ChatMessageResponse.MessageStatus.RECEIVED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         messageStatusMap[MessageDataProto.ChatMessageResponse.MessageStatus.READ.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$gm$guardian$model$MessageDataProto$ChatMessageResponse$MessageStatus = messageStatusMap;
      int[] connectionStateMap = new int[ConnectionState.values().length];
      try {
         connectionStateMap[ConnectionState.connected.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         connectionStateMap[ConnectionState.disconnected.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$io$ably$lib$realtime$ConnectionState = connectionStateMap;
      int[] channelCmdMap = new int[MessageDataProto.CmdMessage.ChannelCmd.values().length];
      try {
         channelCmdMap[MessageDataProto.CmdMessage.ChannelCmd.STARTEMER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         channelCmdMap[MessageDataProto.CmdMessage.ChannelCmd.ENDEMER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$gm$guardian$model$MessageDataProto$CmdMessage$ChannelCmd = channelCmdMap;
      // Case numbers follow the write order here, not the library's ordinal order; for example,
      // update gives 5 whatever its ordinal is.
      int[] presenceActionMap = new int[PresenceMessage.Action.values().length];
      try {
         presenceActionMap[PresenceMessage.Action.enter.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         presenceActionMap[PresenceMessage.Action.present.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         presenceActionMap[PresenceMessage.Action.leave.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         presenceActionMap[PresenceMessage.Action.absent.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         presenceActionMap[PresenceMessage.Action.update.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$io$ably$lib$types$PresenceMessage$Action = presenceActionMap;
      // This enum is local, so its guards only matter if the enum and this table are built apart.
      int[] connectionEventMap = new int[ConnectionEvent.values().length];
      try {
         connectionEventMap[ConnectionEvent.VOICE_DISCONNECTED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         connectionEventMap[ConnectionEvent.CHAT_RECONNECTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         connectionEventMap[ConnectionEvent.CHAT_DISCONNECTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$home$ConnectionEvent = connectionEventMap;
   }
}
