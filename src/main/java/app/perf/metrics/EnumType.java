package app.perf.metrics;

import com.google.protobuf.Internal;

/** The kind of a recorded metric (a protobuf enum of the metrics log). */
public enum EnumType implements Internal.EnumLite {
    UNKNOWN_TYPE(0),
    COUNTER(1),
    TIMER(2),
    GAUGE(3);

    private final int value;

    EnumType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    /** The type with that number; null for an unknown number. */
    public static EnumType forNumber(int value) {
        for (EnumType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
