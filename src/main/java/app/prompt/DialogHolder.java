/*
 * Presenter for the prompt dialog; it hands the given view straight to EventBusBase's constructor.
 */
package app.prompt;

import app.events2.EventBusBase;
import app.ui.BaseView;

public final class DialogHolder extends EventBusBase {
    public DialogHolder(BaseView callback) {
        super(callback);
    }
}
