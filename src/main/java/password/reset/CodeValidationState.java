/*
 * Three outcomes of checking a code: checking, invalid or valid.
 */
package password.reset;

public enum CodeValidationState {
    CHECKING, INVALID, VALID

}
