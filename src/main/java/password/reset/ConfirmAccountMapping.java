/*
 * Builds two switch tables at class load. One covers CodeValidationState (CHECKING 1, INVALID 2,
 * VALID 3). The other covers six password reset GuardianErrorType values, numbered 1 to 6 in the
 * order listed.
 */
package password.reset;

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;

/**
 * Ordinal lookup tables for switches over {@link CodeValidationState} and {@link GuardianErrorType}.
 */
public abstract class ConfirmAccountMapping {
    public static final int[] $SwitchMap$passwordreset$CodeValidationState;
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType;

    static {
        // Constants not listed keep 0, a value no case number uses.
        int[] mapping = new int[CodeValidationState.values().length];
        try {
            mapping[CodeValidationState.CHECKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CodeValidationState.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CodeValidationState.VALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$passwordreset$CodeValidationState = mapping;
        // This table is separate from the other error tables in this package. Here
        // ACCOUNT_NOT_FOUND is 3, while EmailEntryMapping numbers it 2, so case numbers only hold
        // within this class.
        int[] errorMapping = new int[GuardianErrorType.values().length];
        try {
            // NoSuchFieldError is caught, so an error type missing at run time just stays 0.
            errorMapping[GuardianErrorType.PASSWORD_RESET_EXPIRED_TOKEN_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_INVALID_TOKEN_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType = errorMapping;
    }
}
