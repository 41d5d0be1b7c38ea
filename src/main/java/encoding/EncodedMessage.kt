package encoding

import com.gallevo.sdk.core.ClientType
import com.gallevo.sdk.core.DataType
import okio.ByteString
import protocol.ProtocolWriter

/**
 * The envelope an SDK upload is posted in: the envelope version, the data type and driver, the
 * encoded payload, the platform, the SDK config identifier and the API key. write() puts it out
 * as a binary-protocol struct: each set field as a header and its value, then a zero byte.
 */
class EncodedMessage private constructor(builder: EncodedMessageBuilder) {
    @JvmField val versionId: Short? = builder.versionId
    @JvmField val dataType: DataType? = builder.dataType
    @JvmField val driverId: String? = builder.driverId
    @JvmField val payload: ByteString? = builder.payload
    @JvmField val platform: ClientType? = builder.platform
    @JvmField val sdkConfigIdentifier: String? = builder.sdkConfigIdentifier
    @JvmField val apiKey: String? = builder.apiKey

    fun write(protocol: ProtocolWriter) {
        versionId?.let {
            protocol.writeFieldBegin("version_id", 1, 6)
            protocol.writeI16(it)
        }
        dataType?.let {
            protocol.writeFieldBegin("data_type", 2, 8)
            protocol.writeI32(it.value)
        }
        driverId?.let {
            protocol.writeFieldBegin("driver_id", 3, 11)
            protocol.writeString(it)
        }
        payload?.let {
            protocol.writeFieldBegin("payload", 4, 11)
            protocol.writeBinary(it)
        }
        platform?.let {
            protocol.writeFieldBegin("platform", 5, 8)
            protocol.writeI32(it.value)
        }
        sdkConfigIdentifier?.let {
            protocol.writeFieldBegin("sdk_config_identifier", 6, 11)
            protocol.writeString(it)
        }
        apiKey?.let {
            protocol.writeFieldBegin("api_key", 7, 11)
            protocol.writeString(it)
        }
        protocol.writeByte(0)
    }

    class EncodedMessageBuilder {
        internal var versionId: Short? = null
        internal var dataType: DataType? = null
        internal var driverId: String? = null
        internal var payload: ByteString? = null
        internal var platform: ClientType? = null
        internal var sdkConfigIdentifier: String? = null
        internal var apiKey: String? = null

        fun setVersionId(versionId: Short?) = apply { this.versionId = versionId }
        fun setDataType(dataType: DataType?) = apply { this.dataType = dataType }
        fun setDriverId(driverId: String?) = apply { this.driverId = driverId }
        fun setPayload(payload: ByteString?) = apply { this.payload = payload }
        fun setPlatform(platform: ClientType?) = apply { this.platform = platform }
        fun setSdkConfigIdentifier(sdkConfigIdentifier: String?) = apply { this.sdkConfigIdentifier = sdkConfigIdentifier }
        fun setApiKey(apiKey: String?) = apply { this.apiKey = apiKey }

        fun build(): EncodedMessage = EncodedMessage(this)
    }
}
