package app.popup;

public interface LogoutHandler {
    void logout(boolean isLogoutAll, boolean isMarkAutoLogoutFlag, String logout);

    /**
     * Calls {@link #logout} with defaults picked by the mask bits:
     * bit 0 uses false for isLogoutAll, bit 1 uses true for isMarkAutoLogoutFlag.
     */
    static void logoutWithDefaults(LogoutHandler handler, boolean isLogoutAll, boolean isMarkAutoLogoutFlag, int defaultsMask) {
        // Mask 3 forces both defaults, giving logout(false, true, null); the string argument is
        // always null here.
        handler.logout((defaultsMask & 1) != 0 ? false : isLogoutAll, (defaultsMask & 2) != 0 ? true : isMarkAutoLogoutFlag, null);
    }
}
