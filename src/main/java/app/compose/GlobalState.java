package app.compose;

/**
 * The state object that {@link GlobalStateFactory} hands out, a new one per call; no caller reads a
 * member of it.
 */
public final class GlobalState {
}
