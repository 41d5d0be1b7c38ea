/*
 * Lists two logout reasons: permissions denied, and logged out.
 */
package app.home;

public enum LogoutReason {
    PermissionsDenied,
    LoggedOut
}
