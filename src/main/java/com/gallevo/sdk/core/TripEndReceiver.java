/*
 * On any received intent, switches the owning trip state machine to END with no extra data, but
 * only while that machine is marked started.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

final class TripEndReceiver extends DynamicReceiver {
    final TripStateMachine owner;

    public TripEndReceiver(TripStateMachine tripStateMachine) {
        this.owner = tripStateMachine;
    }

    @Override
    public final void handleIntent(Context context, Intent intent) {
        if (!this.owner.started) {
            return;
        }
        this.owner.switchUserState(DriveState.END, null);
    }
}
