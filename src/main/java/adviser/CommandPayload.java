package adviser;

import com.gm.guardian.model.MessageDataProto;

/**
  A command value together with the id of the command it belongs to.
*/
public abstract class CommandPayload {
    public final MessageDataProto.CommandValue commandValue;
    public final String requestId;

    /**
     * Both values are stored as passed in and cannot be changed afterwards.
     */
    public CommandPayload(MessageDataProto.CommandValue commandValue, String requestId) {
        this.commandValue = commandValue;
        this.requestId = requestId;
    }
}
