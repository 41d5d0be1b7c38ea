/*
 * Runnable that reports an EventPayload to the player's SessionManager, which it reaches by
 * viewing the owner's source as EncryptionManager and then as ServiceContainer. The zero path
 * takes a fresh token from open(). The other path resolves a token for the tracker's current entry
 * before dispatching.
 */
package app.ui2;

import app.chat.network.ComponentHolder;
import app.player.EventPayload;
import app.player.FeatureHolder;
import app.player.ServiceContainer;
import app.playback.BuildVersion;
import app.session3.SessionEvent;
import app.session3.SessionManager;
import app.session3.SessionToken;

public final class DispatchRunnable implements Runnable {
    public final ComponentHolder owner;
    public final EventPayload event;
    public final int kind; // 0 dispatches event 1015, otherwise event 1020

    public DispatchRunnable(ComponentHolder owner, EventPayload event, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            EventPayload evt = event;
            // getClass throws NullPointerException on a null owner before any work is done.
            owner.getClass();
            // The empty block waits until no other thread holds the payload's monitor before
            // dispatching.
            synchronized (evt) {
            }
            EncryptionManager mgr = (EncryptionManager) owner.source;
            int sdkInt = BuildVersion.SDK_INT;
            SessionManager sessions = (SessionManager) ((ServiceContainer) mgr).player.analytics;
            SessionToken token = sessions.resolve(sessions.tracker.current);
            sessions.dispatch(token, 1020, new SessionEvent(token, evt, 3));
            return;
        }

        EncryptionManager mgr = (EncryptionManager) owner.source;
        int sdkInt = BuildVersion.SDK_INT;
        FeatureHolder player = ((ServiceContainer) mgr).player;
        SessionManager sessions = (SessionManager) player.analytics;
        SessionToken token = sessions.open();
        sessions.dispatch(token, 1015, new SessionEvent(token, event, 0));
    }
}
