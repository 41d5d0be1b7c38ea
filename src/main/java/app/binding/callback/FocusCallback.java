package app.binding.callback;

/**
 * Receives the focus changes of a binding's views; sourceId tells which view's listener fired.
 */
public interface FocusCallback {
    void onItemFocusChanged(int sourceId, boolean hasFocus);
}
