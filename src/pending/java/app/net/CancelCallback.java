/*
 * Callback that, when cancelled, passes the cancellation on to the ErrorState it was built with.
 */
package app.net;

import tasks.CallbackBase;

public final class CancelCallback extends CallbackBase {
    public final ErrorState call;

    public CancelCallback(ErrorState call) {
        this.call = call;
    }

    @Override
    public final void onCancelled() {
        call.cancel();
    }
}
