/*
 * Holds an optional Kotlin no-argument callback and leaves DrawScope binding to subclasses;
 * invokeCallback runs the callback only when one is set.
 */
package app.compose;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function0;

public abstract class CallbackHolder {
    public Function0 callback;

    public abstract void bind(DrawScope bindingResult);

    public Function0 getCallback() {
        return this.callback;
    }

    public void setCallback(Function0 callback) {
        this.callback = callback;
    }

    public final void invokeCallback() {
        // Reads through the getter so a subclass that overrides getCallback decides which callback
        // runs.
        Function0 callback = this.getCallback();
        if (callback != null) {
            callback.invoke();
        }
    }
}
