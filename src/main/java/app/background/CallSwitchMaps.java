/*
 * Builds five independent lookup tables in one static initializer. Each table is indexed by an
 * enum constant's ordinal and holds the 1-based case number that a switch jumps to. The tables
 * cover call-control actions, call status from the message data, audio routes, call states and
 * call types. Entries that are never assigned stay 0, which matches no case. Each assignment has
 * its own NoSuchFieldError catch, so a constant missing at run time leaves only that slot at 0 and
 * class initialization still completes.
 */
package app.background;

import app.audio.AudioRoute;
import adviser.CallControlAction;

import com.gm.guardian.data.local.CallType;
import com.gm.guardian.model.MessageDataProto;

public abstract class CallSwitchMaps {
    /**
     * Indexed by CallControlAction ordinal: MUTE 1, UNMUTE 2, HOLD 3, UNHOLD 4.
     */
    public static final int[] $SwitchMap$call$CallControlAction;
    /**
     * Covers nine CallStatus constants, numbered 1 to 9 in this order: CONNECTED, FAILURE,
     * DISCONNECTED, UNKNOWN_CALL_STATUS, UNRECOGNIZED, CONNECTING, RINGING, RECONNECTING, ON_HOLD.
     */
    public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$CallStatus;
    /**
     * Indexed by AudioRoute ordinal: BLUETOOTH 1, PHONE 2, SPEAKER 3, WIRED_HEADSET 4.
     */
    public static final int[] $SwitchMap$audio$AudioRoute;
    /**
     * A separate table from CallStateSwitchMap's, with different numbers: here
     * CALL_CRASH_INITIATED is 1 and CALL_CONNECTED_SUCCESS is 4, so the two tables cannot be
     * swapped.
     */
    public static final int[] $SwitchMap$background$CallState;
    /**
     * Indexed by CallType ordinal: BB 1, MCR 2, ROADSIDE 3, SOS 4.
     */
    public static final int[] $SwitchMap$com$gm$guardian$data$local$CallType;

    static {
        int[] actionMap = new int[CallControlAction.values().length];
        try {
            actionMap[CallControlAction.MUTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[CallControlAction.UNMUTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[CallControlAction.HOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[CallControlAction.UNHOLD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$call$CallControlAction = actionMap;

        // Sized by values().length, so there is a slot for every CallStatus constant, UNRECOGNIZED
        // included.
        int[] statusMap = new int[MessageDataProto.CallStatus.values().length];
        try {
            statusMap[MessageDataProto.CallStatus.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.UNKNOWN_CALL_STATUS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.UNRECOGNIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.CONNECTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.RINGING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.RECONNECTING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[MessageDataProto.CallStatus.ON_HOLD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$model$MessageDataProto$CallStatus = statusMap;

        int[] routeMap = new int[AudioRoute.values().length];
        try {
            routeMap[AudioRoute.BLUETOOTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            routeMap[AudioRoute.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            routeMap[AudioRoute.SPEAKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            routeMap[AudioRoute.WIRED_HEADSET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$audio$AudioRoute = routeMap;

        // Seven of the nine CallState constants get a number, so a switch using this table sends
        // CALL_USER_CANCELLED and CALL_FAILED to its default branch.
        int[] stateMap = new int[CallState.values().length];
        try {
            stateMap[CallState.CALL_CRASH_INITIATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_USER_INITIATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_RINGING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_CONNECTED_SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_RECONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_RECONNECTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[CallState.CALL_DISCONNECTED_SUCCESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$background$CallState = stateMap;

        int[] typeMap = new int[CallType.values().length];
        try {
            typeMap[CallType.BB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[CallType.MCR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[CallType.ROADSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[CallType.SOS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$local$CallType = typeMap;
    }
}
