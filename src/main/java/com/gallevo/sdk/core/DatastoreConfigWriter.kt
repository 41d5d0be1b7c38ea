/*
 * Writes a DatastoreConfig as a binary struct. Each non-null field gets a header with its name, id
 * and type id, followed by its value; null fields write nothing, not even a header. The two
 * cleanup lists are written element by element through DataTypeCleanupConfig.parser, and the five
 * numeric settings are written as 16-bit integers through a cast to BinaryProtocol. A stop byte of
 * 0 closes the struct.
 */
package com.gallevo.sdk.core

import protocol.BinaryProtocol
import protocol.ProtocolWriter

class DatastoreConfigWriter {
    // Type ids written below: 15 = list, 12 = struct, 6 = i16, 0 = field stop.
    fun write(writer: ProtocolWriter, obj: Any) {
        val datastoreConfig = obj as DatastoreConfig
        val parser = DataTypeCleanupConfig.parser

        if (datastoreConfig.customDataTypesCleanupAndroid != null) {
            writer.writeFieldBegin("custom_data_types_cleanup_config_android", 1, 15)
            // The list header gives element type 12 (struct) and the count. For example, three
            // configs produce writeListBegin(12, 3) followed by three struct writes; an empty list
            // writes only the header.
            writer.writeListBegin(12, datastoreConfig.customDataTypesCleanupAndroid!!.size)
            var iterator: Iterator<DataTypeCleanupConfig> =
                datastoreConfig.customDataTypesCleanupAndroid!!.iterator()
            while (iterator.hasNext()) {
                parser.writeDataTypeCleanupConfig(writer, (iterator.next() as DataTypeCleanupConfig))
            }
        }

        // Same layout as the Android list, but under field id 2.
        if (datastoreConfig.customDataTypesCleanupIos != null) {
            writer.writeFieldBegin("custom_data_types_cleanup_config_ios", 2, 15)
            writer.writeListBegin(12, datastoreConfig.customDataTypesCleanupIos!!.size)
            var iterator: Iterator<DataTypeCleanupConfig> =
                datastoreConfig.customDataTypesCleanupIos!!.iterator()
            while (iterator.hasNext()) {
                parser.writeDataTypeCleanupConfig(writer, (iterator.next() as DataTypeCleanupConfig))
            }
        }

        // A null value is skipped completely, so an absent setting is distinct from one written as
        // zero.
        if (datastoreConfig.maxDefaultNonTripRetentionDays != null) {
            writer.writeFieldBegin("max_default_non_trip_retention_days", 3, 6)
            (writer as BinaryProtocol).writeI16(datastoreConfig.maxDefaultNonTripRetentionDays!!)
        }

        if (datastoreConfig.maxDefaultTripDataRetentionHours != null) {
            writer.writeFieldBegin(
                "max_default_trip_data_retention_hours",
                4, 6
            )
            (writer as BinaryProtocol).writeI16(datastoreConfig.maxDefaultTripDataRetentionHours!!)
        }

        if (datastoreConfig.defaultMinRetentionHours != null) {
            writer.writeFieldBegin("default_min_retention_hours", 5, 6)
            (writer as BinaryProtocol).writeI16(datastoreConfig.defaultMinRetentionHours!!)
        }

        if (datastoreConfig.defaultExpirationHours != null) {
            writer.writeFieldBegin("default_expiration_hours", 6, 6)
            (writer as BinaryProtocol).writeI16(datastoreConfig.defaultExpirationHours!!)
        }

        // This is the last field. The closing stop byte after it is written even when every field
        // was null, which yields an empty struct.
        if (datastoreConfig.defaultDrivingDurationLimitHours != null) {
            writer.writeFieldBegin(
                "default_driving_duration_limit_hours",
                7, 6
            )
            (writer as BinaryProtocol).writeI16(datastoreConfig.defaultDrivingDurationLimitHours!!)
        }

        (writer as BinaryProtocol).writeByte(0)
    }
}
