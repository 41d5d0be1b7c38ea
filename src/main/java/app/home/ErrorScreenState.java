package app.home;

public final class ErrorScreenState extends ScreenStateBase {
    /**
     * A single shared instance with no data, so identity comparison is enough.
     */
    public static final ErrorScreenState instance = new ErrorScreenState();
}
