/*
 * Enumerates the results of checking a phone number: one valid outcome and three failures.
 */
package app.phone;

public enum PhoneNumberValidation {
    NUMBER_VALID,
    NUMBER_STARTS_ZERO,
    NUMBER_NOT_TEN,
    NUMBER_INVALID_FORMAT
}
