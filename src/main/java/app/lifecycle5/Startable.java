/*
 * Contract for components that report whether they are enabled and can be started.
 */
package app.lifecycle5;

public interface Startable {

    boolean isEnabled();

    void start();
}
