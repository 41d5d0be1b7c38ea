/*
 * Protobuf lite enum of screen size classes with numbers 0 to 5 and UNRECOGNIZED at -1. forNumber
 * is the single mapping from number to constant, and valueOf delegates to it, so unknown numbers
 * give null, never UNRECOGNIZED. getNumber maps back and throws for UNRECOGNIZED, and the value
 * map and verifier are handed out through their static getters.
 */
package app.tracking2;

import androidx.datastore.preferences.protobuf.h_2;
import com.google.protobuf.Internal;

/**
 * The broad category of the screen size.
 */
public enum ScreenSize implements Internal.EnumLite {
    /**
     * UNKNOWN takes 0, the protobuf default for an unset enum field; UNDEFINED is a separate
     * constant at 1.
     */
    UNKNOWN(0),
    UNDEFINED(1),
    SMALL(2),
    NORMAL(3),
    LARGE(4),
    XLARGE(5),
    UNRECOGNIZED(-1);

    /**
     * <code>UNKNOWN = 0;</code>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <code>UNDEFINED = 1;</code>
     */
    public static final int UNDEFINED_VALUE = 1;
    /**
     * <code>SMALL = 2;</code>
     */
    public static final int SMALL_VALUE = 2;
    /**
     * <code>NORMAL = 3;</code>
     */
    public static final int NORMAL_VALUE = 3;
    /**
     * <code>LARGE = 4;</code>
     */
    public static final int LARGE_VALUE = 4;
    /**
     * <code>XLARGE = 5;</code>
     */
    public static final int XLARGE_VALUE = 5;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no real number; -1 only marks it, so asking for it throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ScreenSize valueOf(int value) {
        return forNumber(value);
    }

    public static ScreenSize forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return UNDEFINED;
            case 2:
                return SMALL;
            case 3:
                return NORMAL;
            case 4:
                return LARGE;
            case 5:
                return XLARGE;
            // Any number outside 0..5, for example 6 or -1, yields null, which callers must
            // handle.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap internalValueMap =
            new h_2(20);

    public static Internal.EnumVerifier internalGetVerifier() {
        return ScreenSizeVerifier.INSTANCE;
    }

    /**
     * Number of each constant; -1 for UNRECOGNIZED, which getNumber never returns.
     */
    private final int value;

    private ScreenSize(int value) {
        this.value = value;
    }
}
