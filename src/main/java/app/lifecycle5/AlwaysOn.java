/*
 * Shared Startable that always reports itself as enabled and does nothing when started.
 */
package app.lifecycle5;

public final class AlwaysOn implements Startable {
    public static final AlwaysOn INSTANCE = new AlwaysOn();

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void start() {
    }
}
