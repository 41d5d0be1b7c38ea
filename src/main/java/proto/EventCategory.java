package proto;

import com.google.protobuf.Internal;

/** The category of a logged event (a protobuf enum of the event log). */
public enum EventCategory implements Internal.EnumLite {
    UNKNOWN_EVENT_CATEGORY(0),
    SESSION(1),
    CRASH(2),
    ANR(3);

    private final int value;

    EventCategory(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    /** The category with that number; null for an unknown number. */
    public static EventCategory forNumber(int value) {
        for (EventCategory category : values()) {
            if (category.value == value) return category;
        }
        return null;
    }
}
