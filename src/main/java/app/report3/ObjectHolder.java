/*
 * Singleton reached through INSTANCE; it holds no fields or state.
 */
package app.report3;

public final class ObjectHolder {
    public static final ObjectHolder INSTANCE = new ObjectHolder();
}
