package app.binding.callback;

/**
 * A binding whose text fields report their edits through a {@link TextChangeAction} it owns.
 */
public interface ListenerHost {
}
