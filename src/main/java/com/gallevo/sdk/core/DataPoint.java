/*
 * Base type for timestamped records. It turns a record into a field-name map for upload by
 * reflection. Two records are equal when their timestamps match, whatever their subclass or other
 * fields.
 */
package com.gallevo.sdk.core;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class DataPoint extends model.BaseObject implements Timestamped {
    public long timestamp;

    public abstract int uploadSizeBytes();

    /**
     * Builds the map from the fields SdkUtils reports for the runtime class. Null fields are left
     * out, and so is any field whose type is not String, primitive, ValueHolder or enum.
     */
    public Map<String, Object> asMapForUpload() {
        HashMap hashMap = new HashMap();
        Field[] objectFields = SdkUtils.getDataPointFields(getClass());
        try {
            for (Field field : objectFields) {
                Class<?> type = field.getType();
                if (field.get(this) != null) {
                    // Field.get boxes primitives, so an int field is stored as an Integer.
                    if (String.class.isAssignableFrom(type) || type.isPrimitive()) {
                        hashMap.put(field.getName(), field.get(this));
                    } else if (ValueHolder.class.isAssignableFrom(type)) {
                        // A ValueHolder is unwrapped to its inner value, so the map holds plain
                        // values rather than holder objects.
                        hashMap.put(field.getName(), ((ValueHolder) field.get(this)).getValue());
                    } else if (type.isEnum()) {
                        // Enums are stored by constant name, not ordinal, so the uploaded value
                        // does not shift if constants are reordered.
                        hashMap.put(field.getName(), ((Enum) field.get(this)).name());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure stops the loop, and the entries gathered before it are still
            // returned.
            SdkUtils.logDebug("DataPoint", "asMapForUpload", e.toString());
        }
        return hashMap;
    }

    public DataPoint() {
    }

    public DataPoint(DataPoint dataPoint) {
        this.timestamp = dataPoint.timestamp;
    }

    @Override // com.gallevo.sdk.core.Timestamped
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataPoint)) {
            return false;
        }
        DataPoint dataPoint = (DataPoint) obj;
        // Equality rests on the timestamp alone, so two different kinds of data point with the
        // same timestamp compare equal; hashCode follows the same rule.
        return this.timestamp == dataPoint.timestamp;
    }

    @Override // java.lang.Object
    public int hashCode() {
        long j = this.timestamp;
        // Folds the 64-bit timestamp into 32 bits by XORing the high half into the low half. For
        // example, 0x100000001 gives 0x100000000, which casts to 0.
        return (int) (j ^ (j >>> 32));
    }
}
