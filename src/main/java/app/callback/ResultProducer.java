/*
 * Produces a value from a Context, or asynchronously through a ResultCallback.
 */
package app.callback;

import android.content.Context;

// Interface
public interface ResultProducer {
    void execute(ResultCallback cb);
    Object produce(Context app_context);
}
