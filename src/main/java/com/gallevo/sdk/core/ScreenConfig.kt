/*
 * Holds one data record with four required and five optional fields, can be built from a
 * DataBuilder, and writes itself field by field into a BinaryProtocol. Each field goes out as a
 * header (name, numeric id, type byte) followed by its value, and null optional fields are
 * skipped. hashCode and toString are overridden, while equality stays the data class default over
 * all nine properties.
 */
package com.gallevo.sdk.core

import okio.ByteString as ByteEncoder
import com.gallevo.sdk.core.builder.DataBuilder
import protocol.BinaryProtocol

data class ScreenConfig(
    val versionId: Short,
    val dataType: DataType,
    val driverId: String,
    val payload: ByteEncoder,
    val dataVersionId: Short?,
    val clientType: Platform?,
    val applicationId: String?,
    val userId: String?,
    val payloadSensedFrequency: Double?
) {
    /**
     * The first four builder values must be set, since casting null to a non-null type throws. The
     * last five may stay null.
     */
    constructor(builder: DataBuilder) : this(
        builder.versionId as Short,
        builder.dataType as DataType,
        builder.driverId as String,
        builder.payload as ByteEncoder,
        builder.dataVersionId as Short?,
        builder.clientType as Platform?,
        builder.applicationId as String?,
        builder.userId as String?,
        builder.payloadSensedFrequency as Double?
    )

    fun write(writer: BinaryProtocol) {
        // Each type byte matches the value call after it: 6 before writeI16, 8 before writeI32, 11
        // before a string or binary, and 4 before writeDouble.
        writer.writeFieldBegin("versionId", 1, 6.toByte())
        writer.writeI16(versionId)
        writer.writeFieldBegin("dataType", 2, 8.toByte())
        writer.writeI32(dataType.value)
        writer.writeFieldBegin("driverId", 3, 11.toByte())
        writer.writeString(driverId)
        writer.writeFieldBegin("payload", 4, 11.toByte())
        writer.writeBinary(payload)

        // Null optional fields are left out entirely rather than written empty. The output
        // therefore holds ids 1 to 4 plus whichever of ids 5 to 9 are set.
        val shortField = dataVersionId
        if (shortField != null) {
            writer.writeFieldBegin("dataVersionId", 5, 6.toByte())
            writer.writeI16(shortField)
        }

        val platField = clientType
        if (platField != null) {
            writer.writeFieldBegin("clientType", 6, 8.toByte())
            writer.writeI32(platField.value)
        }

        val appField = applicationId
        if (appField != null) {
            writer.writeFieldBegin("applicationId", 7, 11.toByte())
            writer.writeString(appField)
        }

        val userField = userId
        if (userField != null) {
            writer.writeFieldBegin("userId", 8, 11.toByte())
            writer.writeString(userField)
        }

        val freqField = payloadSensedFrequency
        if (freqField != null) {
            writer.writeFieldBegin("payloadSensedFrequency", 9, 4.toByte())
            writer.writeDouble(freqField)
        }
        // A single zero byte follows the last field and closes the field list.
        writer.writeByte(0.toByte())
    }

    // FNV-style hash over all fields, missing optional fields count as 0
    override fun hashCode(): Int {
        // Int multiplication wraps on overflow, and each step folds in the code so far, so the
        // result depends on field order. Because it reads all nine properties, equal records hash
        // alike.
        var code = 16777619
        code = code xor versionId.hashCode()
        code *= -2128831035
        code = code xor dataType.hashCode()
        code *= -2128831035
        code = code xor driverId.hashCode()
        code *= -2128831035
        code = code xor payload.hashCode()
        code *= -2128831035
        code = code xor (dataVersionId?.hashCode() ?: 0)
        code *= -2128831035
        code = code xor (clientType?.hashCode() ?: 0)
        code *= -2128831035
        code = code xor (applicationId?.hashCode() ?: 0)
        code *= -2128831035
        code = code xor (userId?.hashCode() ?: 0)
        code *= -2128831035
        code = code xor (payloadSensedFrequency?.hashCode() ?: 0)
        code *= -2128831035
        return code
    }

    override fun toString(): String {
        return "Data{" +
                "versionId=" + versionId +
                ", dataType=" + dataType +
                ", driverId=" + driverId +
                ", payload=" + payload +
                ", dataVersionId=" + dataVersionId +
                ", clientType=" + clientType +
                ", applicationId=" + applicationId +
                ", userId=" + userId +
                ", payloadSensedFrequency=" + payloadSensedFrequency +
                '}'
    }
}
