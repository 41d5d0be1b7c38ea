/*
 * A concrete CommandPayload that adds nothing to the command value and request id.
 */
package adviser;

import com.gm.guardian.model.MessageDataProto;

public final class SimpleCommandMessage extends CommandPayload {

    public SimpleCommandMessage(MessageDataProto.CommandValue commandValue, String requestId) {
        super(commandValue, requestId);
    }
}
