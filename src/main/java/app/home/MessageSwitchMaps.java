/*
 * Fills three lookup tables, for AudioRoute, MessageType and MessageDeliveryStatus, once when the
 * class is first initialised. Each table is as long as its enum's value list, so a constant not
 * listed here keeps 0, which matches no case index.
 */
package app.home;

import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus;
import com.gm.guardian.data.remote.realtime.model.MessageType;

// Maps enum ordinals to the case indexes used by switch statements.
public abstract class MessageSwitchMaps {
	public static final int[] $SwitchMap$home$CallAudioMode;
	public static final int[] $SwitchMap$com$gm$guardian$data$remote$realtime$model$MessageType;
	public static final int[] $SwitchMap$com$gm$guardian$data$remote$realtime$model$MessageDeliveryStatus;

	static {
		// Example: if MUTE has ordinal 2, audioMap[2] becomes 1 and a switch on MUTE takes case 1.
		int[] audioMap = new int[AudioRoute.values().length];
		// A constant missing from the enum throws NoSuchFieldError. Catching it per entry leaves
		// that slot at 0 and still lets the other entries fill.
		try {
			audioMap[AudioRoute.MUTE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			audioMap[AudioRoute.BLUETOOTH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			audioMap[AudioRoute.SPEAKER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// The AudioRoute table is published under the CallAudioMode field name.
		$SwitchMap$home$CallAudioMode = audioMap;
		int[] typeMap = new int[MessageType.values().length];
		try {
			typeMap[MessageType.SEND.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			typeMap[MessageType.RECEIVE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			typeMap[MessageType.STATUS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			typeMap[MessageType.ADVISOR_TYPING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$gm$guardian$data$remote$realtime$model$MessageType = typeMap;
		int[] statusMap = new int[MessageDeliveryStatus.values().length];
		try {
			statusMap[MessageDeliveryStatus.SENDING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			statusMap[MessageDeliveryStatus.DELIVERED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			statusMap[MessageDeliveryStatus.FAILED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$gm$guardian$data$remote$realtime$model$MessageDeliveryStatus = statusMap;
	}
}
