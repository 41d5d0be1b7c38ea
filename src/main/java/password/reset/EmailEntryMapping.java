/*
 * Builds switch tables at class load for EmailValidationState (CHECKING 1, INVALID 2, VALID 3) and
 * for four password reset GuardianErrorType values.
 */
package password.reset;

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;

/**
 * Ordinal lookup tables for switches over {@link EmailValidationState} and {@link GuardianErrorType}.
 */
public abstract class EmailEntryMapping {
    public static final int[] $SwitchMap$passwordreset$EmailValidationState;
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType;

    static {
        // Every slot starts at 0, and only the three listed constants are set.
        int[] mapping = new int[EmailValidationState.values().length];
        try {
            mapping[EmailValidationState.CHECKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EmailValidationState.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EmailValidationState.VALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$passwordreset$EmailValidationState = mapping;
        // The numbers differ from ConfirmAccountMapping's table of the same name:
        // ACCOUNT_SUSPENDED is 1 here but 4 there.
        int[] errorMapping = new int[GuardianErrorType.values().length];
        try {
            // A constant absent at run time throws NoSuchFieldError, which is caught, so that slot
            // stays 0 and the rest still fill.
            errorMapping[GuardianErrorType.PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType = errorMapping;
    }
}
