/*
 * Fills an ordinal-indexed int table once, during static initialization: the seven listed
 * constants get 1 through 7 in the order shown, and every other slot keeps the default 0.
 */
package app.proto.enums;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;

// Maps MethodToInvoke ordinals to switch case labels.
public abstract class MethodSwitchMap11 {
    /**
     * Sized to MethodToInvoke.values().length, so every ordinal of the loaded enum is in bounds.
     */
    public static final int[] methodToInvokeOrdinals;

    static {
        int[] ordinals = new int[MethodToInvoke.values().length];
        methodToInvokeOrdinals = ordinals;
        // Each write has its own try block: a constant missing from the loaded enum raises
        // NoSuchFieldError, which leaves only its slot at 0 while the other writes go on.
        try {
            ordinals[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodToInvokeOrdinals[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
