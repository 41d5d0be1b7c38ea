package app.pairing;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * Maps each MethodToInvoke ordinal to a small case number from 1 to 7. The array is sized from values(), so
 * every ordinal has a slot.
 */
public abstract class ProtoSwitchMap {
    public static final int[] caseValues = new int[MethodToInvoke.values().length];

    static {
        // A constant missing at runtime throws NoSuchFieldError. Catching it leaves that slot at 0
        // instead of failing class initialisation.
        try {
            caseValues[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
