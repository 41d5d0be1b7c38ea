/*
 * Declares an abstract class with no members, so it cannot be instantiated and holds no state.
 */
package app.lifecycle;

public abstract class LifecycleEventSwitchMap {
}
