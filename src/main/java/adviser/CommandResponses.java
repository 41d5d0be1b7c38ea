/*
 * Builds a command response that copies the command's value and id and carries the given success
 * flag.
 */
package adviser;

import com.gm.guardian.model.MessageDataProto;

public abstract class CommandResponses {

    public static final MessageDataProto.CommandResponse buildResponse(MessageDataProto.Command command, boolean isSuccess) {
        return MessageDataProto.CommandResponse.newBuilder().setCommandValue(command.getCommandValue()).setId(command.getId()).setIsSuccess(isSuccess).build();
    }
}
