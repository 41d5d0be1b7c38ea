package app.prompt;

import app.events2.EventBusBase;
import app.ui.Callback2;

/**
 * Presenter for the dialog. onStart reads its view back through viewRef.
 */
public final class DialogHolder extends EventBusBase {
    public DialogHolder(Callback2 callback) {
        super(callback);
    }
}
