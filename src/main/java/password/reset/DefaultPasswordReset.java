package password.reset;

import app.home.UiEvent;

/**
 * Shared instance of the default password reset event.
 */
public final class DefaultPasswordReset extends UiEvent {
    /**
     * One instance is created at class load and reused; it declares no state of its own.
     */
    public static final DefaultPasswordReset INSTANCE = new DefaultPasswordReset();
}
