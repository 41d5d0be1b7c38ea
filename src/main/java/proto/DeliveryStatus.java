package proto;

import com.google.protobuf.Internal;

/** How far a logged event got towards the server (a protobuf enum of the event log). */
public enum DeliveryStatus implements Internal.EnumLite {
    UNKNOWN_DELIVERY_STATUS(0),
    PENDING(1),
    DELIVERED(2),
    FAILED(3);

    private final int value;

    DeliveryStatus(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    /** The status with that number; null for an unknown number. */
    public static DeliveryStatus forNumber(int value) {
        for (DeliveryStatus status : values()) {
            if (status.value == value) return status;
        }
        return null;
    }
}
