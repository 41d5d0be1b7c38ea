/*
 * A Runnable that broadcasts a Play services client suspension with the current time and the
 * stored code, choosing the client name and context by kind.
 */
package com.gallevo.sdk.core;

// kind 0 reports for the location client, any other kind for the user activity client.
public final class ClientResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;

    /**
     * The parameter order (code, kind, target) differs from the field order.
     */
    public ClientResultTask(final int code, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final int code = this.code;
        final Object target = this.target;
        // target is cast to match kind without a check, so a mismatched pair throws
        // ClassCastException when run.
        switch (kind) {
            case 0: {
                final LocationUpdatesManager locationUpdatesManager = (LocationUpdatesManager) target;
                GooglePlayApiHelper.broadcastSuspension(locationUpdatesManager.context, "LocationClient", SystemClockHolder.now(), code);
                return;
            }
            default: {
                final UserActivityClientHolder userActivityClientHolder = (UserActivityClientHolder) target;
                GooglePlayApiHelper.broadcastSuspension(UserActivityClientHolder.getContext(userActivityClientHolder), "UserActivityClient", SystemClockHolder.now(), code);
                return;
            }
        }
    }
}
