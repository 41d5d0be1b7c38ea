package app.binding.callback;

/**
 * Receives the clicks of a binding's views; sourceId tells which view's callback fired.
 */
public interface IndexCallback {
    void onIndexSelected(int sourceId);
}
