package adviser;

import app.logging2.AdviserOrigin;

import com.gm.guardian.model.MessageDataProto;

public abstract class ServiceCommandEvent extends AdviserMessage {
    public final CommandPayload command;
    public final RefreshReason refreshReason;
    public final MessageDataProto.LogoutReason logoutReason;

    // Each set bit in flags makes the matching argument fall back to its default value.
    public ServiceCommandEvent(MessageDataProto.EventType eventType, boolean asBinary, boolean partOfCall, boolean connectionMessage, MessageDataProto.LocationData locationData, AdviserOrigin adviserOrigin, CommandPayload command, RefreshReason refreshReason, MessageDataProto.LogoutReason logoutReason, int flags) {
        partOfCall = (flags & 4) != 0 ? false : partOfCall;
        connectionMessage = (flags & 16) != 0 ? false : connectionMessage;
        locationData = (flags & 256) != 0 ? null : locationData;
        AdviserOrigin adviserOrigin1 = (flags & 512) != 0 ? AdviserOrigin.UNKNOWN : adviserOrigin;
        // The defaults are resolved before this call so it receives them; asBinary and command
        // have no default bit.
        super(eventType, asBinary, partOfCall, false, connectionMessage, null, null, null, locationData, null, null, null, null, adviserOrigin1, 15872);
        refreshReason = (flags & 2048) != 0 ? null : refreshReason;
        logoutReason = (flags & 4096) != 0 ? null : logoutReason;
        this.command = command;
        this.refreshReason = refreshReason;
        this.logoutReason = logoutReason;
    }
}
