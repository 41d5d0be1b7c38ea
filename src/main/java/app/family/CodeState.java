/*
 * Immutable CodeUiState variant that carries one integer code, set at construction.
 */
package app.family;

public final class CodeState extends CodeUiState {
    public final int code;

    public CodeState(int i) {
        this.code = i;
    }
}
