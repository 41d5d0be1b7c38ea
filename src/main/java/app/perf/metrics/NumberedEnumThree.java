package app.perf.metrics;

import com.google.protobuf.Internal;

/** The application process state of a metric (a protobuf enum of the metrics log). */
public enum NumberedEnumThree implements Internal.EnumLite {
    APPLICATION_PROCESS_STATE_UNKNOWN(0),
    FOREGROUND(1),
    BACKGROUND(2),
    FOREGROUND_BACKGROUND(3);

    private final int value;

    NumberedEnumThree(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    /** The state with that number; null for an unknown number. */
    public static NumberedEnumThree forNumber(int value) {
        for (NumberedEnumThree state : values()) {
            if (state.value == value) return state;
        }
        return null;
    }
}
