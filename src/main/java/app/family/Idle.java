/*
 * Stateless CodeUiState variant, used through the single shared INSTANCE.
 */
package app.family;

public final class Idle extends CodeUiState {
    public static final Idle INSTANCE = new Idle();
}
