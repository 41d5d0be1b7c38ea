/*
 * Protobuf lite enum whose number UserTracker writes as the session change reason of a pageview,
 * with fixed numbers 0 to 5 plus UNRECOGNIZED at -1. forNumber is the single mapping from number
 * to constant, and valueOf and EventReasonVerifier both go through it, so a number outside 0..5
 * gives null or false, never UNRECOGNIZED. getNumber maps the other way and refuses UNRECOGNIZED.
 */
package app.tracking2;

import app.reports.DispatchingHelper;
import com.google.protobuf.Internal;

public enum SessionChangeReason implements Internal.EnumLite {
    UNKNOWN(0),
    ACTIVITY_NAVIGATION(1),
    USER_ID_CHANGE(2),
    ENVID_CHANGE(3),
    SESSION_REFRESH(4),
    SYNTHETIC(5),
    /**
     * The -1 is only a marker: forNumber never returns this constant and getNumber throws for it.
     */
    UNRECOGNIZED(-1);

    /**
     * <code>UNKNOWN = 0;</code>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <code>ACTIVITY_NAVIGATION = 1;</code>
     */
    public static final int ACTIVITY_NAVIGATION_VALUE = 1;
    /**
     * <code>USER_ID_CHANGE = 2;</code>
     */
    public static final int USER_ID_CHANGE_VALUE = 2;
    /**
     * <code>ENVID_CHANGE = 3;</code>
     */
    public static final int ENVID_CHANGE_VALUE = 3;
    /**
     * <code>SESSION_REFRESH = 4;</code>
     */
    public static final int SESSION_REFRESH_VALUE = 4;
    /**
     * <code>SYNTHETIC = 5;</code>
     */
    public static final int SYNTHETIC_VALUE = 5;


    @Override
    public final int getNumber() {
        // Throwing keeps -1 from being handed out as if it were a real enum number.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SessionChangeReason valueOf(int value) {
        return forNumber(value);
    }

    public static SessionChangeReason forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return ACTIVITY_NAVIGATION;
            case 2:
                return USER_ID_CHANGE;
            case 3:
                return ENVID_CHANGE;
            case 4:
                return SESSION_REFRESH;
            case 5:
                return SYNTHETIC;
            // Any other number, for example 6 or -1, gives null, so every caller has to check the
            // result.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap internalValueMap =
            new DispatchingHelper(21);

    public static Internal.EnumVerifier internalGetVerifier() {
        return EventReasonVerifier.INSTANCE;
    }

    /**
     * Enum number of each constant, -1 for UNRECOGNIZED; exposed only through getNumber, which
     * hides the -1.
     */
    private final int value;

    private SessionChangeReason(int value) {
        this.value = value;
    }
}
