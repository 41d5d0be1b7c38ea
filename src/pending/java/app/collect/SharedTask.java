/*
 * Exposes one shared instance, INSTANCE, of a member-less mv.a_2 subclass.
 */
package app.collect;

public final class SharedTask extends mv.a_2 {
    public static final SharedTask INSTANCE = new SharedTask();
}
