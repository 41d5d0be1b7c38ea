/*
 * Holds account attributes as a map from names to string values, plus a separate custom attribute
 * count, and turns selected entries into typed values. getPriority and getVehicleType each parse a
 * numeric string from the map on every call and cache nothing, so map edits take effect on the
 * next call. toJson nests the map under "attributes" beside the count. equals and hashCode both
 * combine the map with the count.
 */
package drive.data;

import com.gallevo.sdk.GallevoVehicleType;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.VehicleKind;


import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GallevoDriverAttributes holds optional attributes associated with an account.
 * It contains "Priority", "VehicleType", and the number of custom attributes.
 */
public final class DriverAttributes {

    /**
     * Attribute values keyed by attribute name.
     */
    public HashMap attributes;
    /**
     * This count is kept apart from the map and is not derived from its number of entries. equals
     * compares it too.
     */
    public int customAttributeCount;

    public DriverAttributes() {
        this.attributes = new HashMap();
        this.customAttributeCount = 0;
    }

    /**
     * Returns the priority level for the account.
     * Default is LogLevel LEVEL_DEFAULT.
     *
     * @return LogLevel for the account.
     */
    public LogLevel getPriority() {
        LogLevel result = LogLevel.LEVEL_DEFAULT;

        // The cast means the Priority entry must be a String, and Integer.valueOf then requires a
        // numeric one or throws NumberFormatException. Only "1" maps to LEVEL_1. "0", any other
        // number, or a missing key all give LEVEL_DEFAULT.
        String priorityStr = (String) attributes.get("Priority");
        if (priorityStr != null) {
            int priority = Integer.valueOf(priorityStr);
            switch (priority) {
                case 0:
                    result = LogLevel.LEVEL_DEFAULT;
                    break;
                case 1:
                    result = LogLevel.LEVEL_1;
                    break;
                default:
                    result = LogLevel.LEVEL_DEFAULT;
                    break;
            }
        }
        return result;
    }

    /**
     * Retrieve the type of vehicle
     */
    public GallevoVehicleType getVehicleType() {
        GallevoVehicleType result = null;

        String vehicleTypeStr = (String) attributes.get("VehicleType");
        if (vehicleTypeStr != null) {
            // Trace: "x" throws NumberFormatException, and a number unknown to VehicleKind throws
            // IllegalArgumentException below. Motorcycle gives MOTORCYCLE, and every other known
            // kind gives CAR. A missing key returns null.
            int vehicleType = Integer.parseInt(vehicleTypeStr);
            VehicleKind vehicleKind = VehicleKind.findByValue(vehicleType);
            if (vehicleKind != null) {
                switch (vehicleKind) {
                    case Motorcycle:
                        result = GallevoVehicleType.MOTORCYCLE;
                        break;
                    default:
                        result = GallevoVehicleType.CAR;
                        break;
                }
            } else {
                throw new IllegalArgumentException("Unexpected VehicleType value " + vehicleType);
            }
        }
        return result;
    }

    /**
     * Returns JSON representation for this object.
     *
     * @return JSONObject representing this object.
     */
    public JSONObject toJson() {
        JSONObject resultObject = new JSONObject();
        JSONObject attributesObject = new JSONObject();
        try {
            // Example: count 2 with the map {Priority="1"} gives
            // {"numCustomAttributes":2,"attributes":{"Priority":"1"}}. Map keys must be Strings
            // for the cast below.
            resultObject.put("numCustomAttributes", customAttributeCount);
            Set keys = this.attributes.keySet();
            Iterator keysIterator = keys.iterator();
            while (keysIterator.hasNext()) {
                String nextKey = (String) keysIterator.next();
                attributesObject.put(nextKey, attributes.get(nextKey));
            }

            resultObject.put("attributes", attributesObject);
        } catch (JSONException e) {
            SdkUtils.logDebug("GallevoDriverAttributes", "toJson", "GallevoDriverAttributes.toJson() error: %s", e.getMessage());
            // Any JSON failure returns null instead of a partial object, so callers must handle a
            // null result.
            return null;
        }
        return resultObject;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof DriverAttributes) {
            DriverAttributes driverAttributes = (DriverAttributes) obj;
            HashMap attribs = driverAttributes.attributes;
            return this.attributes.equals(attribs) && this.customAttributeCount == driverAttributes.customAttributeCount;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.attributes.hashCode() ^ this.customAttributeCount;
    }

    public DriverAttributes(int i) {}

}
