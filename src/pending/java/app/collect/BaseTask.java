/*
 * Declares a final subclass of mv.a_2 that adds no members.
 */
package app.collect;

public final class BaseTask extends mv.a_2 {
}
