package app.binding.callback;

import android.view.View;

/**
 * A focus listener a binding attaches to one view: every focus change is handed to the binding
 * with this listener's source id.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final FocusCallback listener;
    public final int sourceId;

    public FocusChangeListener(FocusCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        listener.onItemFocusChanged(sourceId, hasFocus);
    }
}
