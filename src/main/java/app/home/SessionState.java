/*
 * Three session outcomes; declaration order fixes the ordinals, so NO_SESSION is 1 and
 * FAILED_REQUEST is 2.
 */
package app.home;

public enum SessionState {
    SESSION_ACTIVE,
    NO_SESSION,
    FAILED_REQUEST
}
