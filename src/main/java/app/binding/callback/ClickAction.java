package app.binding.callback;

import android.view.View;

/**
 * A click listener a binding attaches to one view: every click is handed to the binding with this
 * listener's source id.
 */
public final class ClickAction implements View.OnClickListener {
    public final int sourceId;
    public final int flags;
    public final IndexCallback listener;

    public ClickAction(int sourceId, int flags, IndexCallback listener) {
        this.sourceId = sourceId;
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onIndexSelected(sourceId);
    }
}
