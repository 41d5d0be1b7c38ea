/*
 * Holds the single idle screen state, compared by reference.
 */
package app.home;

public final class IdleScreenState extends ScreenStateBase {
    public static final IdleScreenState instance = new IdleScreenState();
}
