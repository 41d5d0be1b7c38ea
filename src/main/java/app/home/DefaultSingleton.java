/*
 * A BaseState subtype with no members of its own, shared through one static instance.
 */
package app.home;

public final class DefaultSingleton extends BaseState {
   public static final DefaultSingleton instance = new DefaultSingleton();
}
