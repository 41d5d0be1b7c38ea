package app.pairing;

import com.google.protobuf.w0_2;

/**
 * Maps each w0_2 ordinal to a small case number from 1 to 7. The array is sized from values(), so
 * every ordinal has a slot.
 */
public abstract class ProtoSwitchMap {
    public static final int[] caseValues = new int[w0_2.values().length];

    static {
        // A constant missing at runtime throws NoSuchFieldError. Catching it leaves that slot at 0
        // instead of failing class initialisation.
        try {
            caseValues[w0_2.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[w0_2.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[w0_2.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[w0_2.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[w0_2.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[w0_2.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[w0_2.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
