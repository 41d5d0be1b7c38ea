package app.flow3;

import com.google.protobuf.Internal;

/** What happened to an app flow (a protobuf enum of the APM's flow log). */
public enum FlowAction implements Internal.EnumLite {
    UNKNOWN_ACTION(0),
    START(1),
    END(2),
    SET_ATTRIBUTE(3);

    private final int value;

    FlowAction(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    /** The action with that number; null for an unknown number. */
    public static FlowAction forNumber(int value) {
        for (FlowAction action : values()) {
            if (action.value == value) return action;
        }
        return null;
    }
}
