package com.gallevo.sdk.core

import app.compat.AppUtils
import protocol.BinaryProtocol
import protocol.ProtocolWriter

/**
 * Writes one DataTypeCleanupConfig as a struct, the way DatastoreConfigWriter writes its own
 * fields: each non-null field writes a header and then its value (the data type as i32 = 8, the
 * limits as i16 = 6), and a zero byte ends the struct. DataTypeCleanupConfig.parser is the writer.
 */
fun AppUtils.writeDataTypeCleanupConfig(writer: ProtocolWriter, config: DataTypeCleanupConfig) {
    if (config.dataType != null) {
        writer.writeFieldBegin("data_type", 1, 8)
        writer.writeI32(config.dataType.value)
    }
    if (config.maxNonTripRetentionDays != null) {
        writer.writeFieldBegin("max_non_trip_retention_days", 2, 6)
        writer.writeI16(config.maxNonTripRetentionDays)
    }
    if (config.maxTripDataRetentionHours != null) {
        writer.writeFieldBegin("max_trip_data_retention_hours", 3, 6)
        writer.writeI16(config.maxTripDataRetentionHours)
    }
    if (config.minRetentionHours != null) {
        writer.writeFieldBegin("min_retention_hours", 4, 6)
        writer.writeI16(config.minRetentionHours)
    }
    if (config.expirationHours != null) {
        writer.writeFieldBegin("expiration_hours", 5, 6)
        writer.writeI16(config.expirationHours)
    }
    if (config.drivingDurationLimitHours != null) {
        writer.writeFieldBegin("driving_duration_limit_hours", 6, 6)
        writer.writeI16(config.drivingDurationLimitHours)
    }
    (writer as BinaryProtocol).writeByte(0)
}
