/*
 * Builds a lookup table that turns each MessageDataProto.CommandValue constant into a fixed case
 * number from 1 to 9, so a switch can index it by ordinal and branch on stable numbers. The table
 * is filled once, in the static initializer, and published through one public array.
 */
package app.commands;

import com.gm.guardian.model.MessageDataProto;

// Each catch skips a constant that is missing at runtime.
public abstract class CommandSwitchMap {
    /**
     * Indexed by CommandValue ordinal; a slot left at 0 means that constant has no case number.
     */
    public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$CommandValue;

    static {
        // Sizing by values().length makes every ordinal a valid index, and the new array starts
        // zero-filled; for example, if LOGOUT had ordinal 3, slot 3 would get 6.
        int[] commandValues = new int[MessageDataProto.CommandValue.values().length];
        try {
            commandValues[MessageDataProto.CommandValue.LOCATION_UPDATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.MEMBER_ADDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.MEMBER_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.MEMBER_REMOVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.PROFILE_UPDATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.LOGOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.TERMS_UPDATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.UPLOAD_LOGS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandValues[MessageDataProto.CommandValue.SCRUTINIZER_REQUEST_LOGS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // Assigned once, after every slot has been tried, so the field never holds a partly filled
        // table.
        $SwitchMap$com$gm$guardian$model$MessageDataProto$CommandValue = commandValues;
    }
}
