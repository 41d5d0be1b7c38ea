/*
 * Enum with one constant, CALL_ADVISOR, as its only value.
 */
package roadside;

public enum AdvisorCallOption {
    CALL_ADVISOR
}
