/*
 * Supplies one shared instance of this StateHolderBase subclass, created at class load, with no
 * other members.
 */
package app.home;

public final class DefaultStateHolder extends StateHolderBase {
    public static final DefaultStateHolder INSTANCE = new DefaultStateHolder();
}
