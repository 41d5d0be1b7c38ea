package app.family;

/**
 * State of the invite code screen: idle or showing a code.
 */
public abstract class CodeUiState {
}
