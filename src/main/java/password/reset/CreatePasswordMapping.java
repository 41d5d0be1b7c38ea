/*
 * Builds switch tables at class load for PasswordValidationState (CHECKING 1, INVALID 2, VALID 3)
 * and for four GuardianErrorType password errors, numbered from strength 1 through change-invalid
 * 4.
 */
package password.reset;

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;

/**
 * Ordinal lookup tables for switches over {@link PasswordValidationState} and {@link GuardianErrorType}.
 */
public abstract class CreatePasswordMapping {
    public static final int[] $SwitchMap$passwordreset$PasswordValidationState;
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType;

    static {
        // The array length equals the constant count, so every ordinal indexes in range. Constants
        // not set here read 0.
        int[] mapping = new int[PasswordValidationState.values().length];
        try {
            mapping[PasswordValidationState.CHECKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PasswordValidationState.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PasswordValidationState.VALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$passwordreset$PasswordValidationState = mapping;
        // A second array over GuardianErrorType, independent of the same-named tables in the other
        // mapping classes; here PASSWORD_RESET_POOR_PASSWORD_ERROR is 2.
        int[] errorMapping = new int[GuardianErrorType.values().length];
        // Each assignment is wrapped so that a constant absent at run time throws
        // NoSuchFieldError, which is ignored and leaves its slot 0.
        try {
            errorMapping[GuardianErrorType.PASSWORD_STRENGTH_DOES_NOT_MEET_GM_REQUIREMENTS_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_POOR_PASSWORD_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_CHANGE_FAILED_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[GuardianErrorType.PASSWORD_RESET_CHANGE_INVALID_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType = errorMapping;
    }
}
