/*
 * Builds five lookup tables, each turning the ordinal of one enum's constant into a fixed case
 * number starting at 1: alert values, roadside update types, message RoadsideStatus values,
 * RoadsideServiceStatus values and saved-location events. One static initializer fills them in the
 * order the fields are declared, and each array is assigned to its field only after its own slots
 * are set. Case numbers belong to their own table, and the two status enums share names but number
 * them differently.
 */
package app.commands;

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceStatus;
import com.gm.guardian.model.MessageDataProto;

// Each catch skips a constant that is missing at runtime.
public abstract class MessageSwitchMaps {
    /**
     * Indexed by AlertValue ordinal, with six cases from LOW_BATTERY=1 to SAFETY_SERVICE=6; any
     * other constant reads 0.
     */
    public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$AlertValue;
    /**
     * Five cases, counting UNRECOGNIZED and UNKNOWN_ROADSIDE_SERVICE_UPDATE, so neither of them
     * falls to 0.
     */
    public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$RoadsideUpdateType;
    /**
     * Ten cases: NEW through FAILED take 1 to 8, then UNKNOWN_ROADSIDE_STATUS is 9 and
     * UNRECOGNIZED is 10.
     */
    public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$RoadsideStatus;
    /**
     * Eight cases with no unknown or unrecognized entry, numbered in an order that differs from
     * RoadsideStatus.
     */
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$roadside$RoadsideServiceStatus;
    /**
     * Seven cases, with UNKNOWN_SAVED_LOCATION_EVENT 6 and UNRECOGNIZED 7 last.
     */
    public static final int[] $SwitchMap$com$gm$guardian$model$MessageDataProto$SavedLocationEvent;

    static {
        // Sizing by values().length makes every ordinal a valid index, and the array starts
        // zero-filled, so a slot left unset means no case; PLAN_EXPIRING's slot holds 4 wherever
        // its ordinal falls.
        int[] alertValues = new int[MessageDataProto.AlertValue.values().length];
        try {
            alertValues[MessageDataProto.AlertValue.LOW_BATTERY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            alertValues[MessageDataProto.AlertValue.LOCATION_SHARING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            alertValues[MessageDataProto.AlertValue.PERMISSION_GRANTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            alertValues[MessageDataProto.AlertValue.PLAN_EXPIRING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            alertValues[MessageDataProto.AlertValue.GROUP_MANAGER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            alertValues[MessageDataProto.AlertValue.SAFETY_SERVICE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$gm$guardian$model$MessageDataProto$AlertValue = alertValues;
        // Each later table repeats this pattern: allocate by its enum's values().length, fill
        // slots one try at a time, then assign the field.
        int[] roadsideUpdateTypes = new int[MessageDataProto.RoadsideUpdateType.values().length];
        try {
            roadsideUpdateTypes[MessageDataProto.RoadsideUpdateType.ETA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideUpdateTypes[MessageDataProto.RoadsideUpdateType.STATUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideUpdateTypes[MessageDataProto.RoadsideUpdateType.LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideUpdateTypes[MessageDataProto.RoadsideUpdateType.UNRECOGNIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideUpdateTypes[MessageDataProto.RoadsideUpdateType.UNKNOWN_ROADSIDE_SERVICE_UPDATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$gm$guardian$model$MessageDataProto$RoadsideUpdateType = roadsideUpdateTypes;
        // NEW=1 to FAILED=8 in listed order, so ENROUTE is 3 and CANCELLED is 7 in this table.
        int[] roadsideStatuses = new int[MessageDataProto.RoadsideStatus.values().length];
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.BOOKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.ENROUTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.APPROACHING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.ARRIVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.COMPLETE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.CANCELLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.FAILED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.UNKNOWN_ROADSIDE_STATUS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            roadsideStatuses[MessageDataProto.RoadsideStatus.UNRECOGNIZED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$gm$guardian$model$MessageDataProto$RoadsideStatus = roadsideStatuses;
        // RoadsideServiceStatus is a separate enum, so it gets its own array sized by its own
        // values() rather than reusing the RoadsideStatus table.
        int[] serviceStatuses = new int[RoadsideServiceStatus.values().length];
        try {
            serviceStatuses[RoadsideServiceStatus.NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            serviceStatuses[RoadsideServiceStatus.BOOKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            serviceStatuses[RoadsideServiceStatus.APPROACHING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            serviceStatuses[RoadsideServiceStatus.ARRIVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            serviceStatuses[RoadsideServiceStatus.COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            // ENROUTE is numbered after COMPLETE here, giving 6 rather than the 3 it has in
            // RoadsideStatus; CANCELLED and FAILED also swap, to 8 and 7.
            serviceStatuses[RoadsideServiceStatus.ENROUTE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            serviceStatuses[RoadsideServiceStatus.FAILED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            serviceStatuses[RoadsideServiceStatus.CANCELLED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$roadside$RoadsideServiceStatus = serviceStatuses;
        int[] savedLocationEvents = new int[MessageDataProto.SavedLocationEvent.values().length];
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.ADDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.DELETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.UPDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.ENTERED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.EXITED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Because each assignment has its own try, a missing earlier constant does not stop
        // UNKNOWN_SAVED_LOCATION_EVENT or UNRECOGNIZED from being numbered.
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.UNKNOWN_SAVED_LOCATION_EVENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            savedLocationEvents[MessageDataProto.SavedLocationEvent.UNRECOGNIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Last assignment of the initializer, so once the class is initialized all five fields
        // hold filled tables.
        $SwitchMap$com$gm$guardian$model$MessageDataProto$SavedLocationEvent = savedLocationEvents;
    }
}
