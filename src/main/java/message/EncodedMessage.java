package message;

import com.gallevo.sdk.core.ClientType;
import com.gallevo.sdk.core.DataType;

import okio.ByteString;
import protocol.ProtocolWriter;

/**
 * The message the SDK puts on its sensor-data queue (SqsUploader): the envelope version, the data
 * type and driver, the encoded batch of data points, the platform, the message type, the SDK key,
 * the session and the batch's sample rate. getWriter() writes it as a binary-protocol struct: each
 * set field as a header and its value, then a zero byte.
 */
public final class EncodedMessage {

    public Short versionId;
    public DataType dataType;
    public String driverId;
    public ByteString payload;
    public ClientType clientType;
    public Short messageType;
    public String sdkKey;
    public String sessionId;
    public Double sampleRate;

    /** The two values every message is built with (the uploader passes 6 and 0); kept as given. */
    public final int kind;
    public final int flags;

    public EncodedMessage(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    public Writer getWriter() {
        return new Writer(this);
    }

    /** Writes one message. */
    public static final class Writer {
        private final EncodedMessage message;

        Writer(EncodedMessage message) {
            this.message = message;
        }

        public void write(ProtocolWriter protocol) throws java.io.IOException {
            EncodedMessage m = message;
            if (m.versionId != null) {
                protocol.writeFieldBegin("version_id", 1, (byte) 6);
                protocol.writeI16(m.versionId);
            }
            if (m.dataType != null) {
                protocol.writeFieldBegin("data_type", 2, (byte) 8);
                protocol.writeI32(m.dataType.value);
            }
            if (m.driverId != null) {
                protocol.writeFieldBegin("driver_id", 3, (byte) 11);
                protocol.writeString(m.driverId);
            }
            if (m.payload != null) {
                protocol.writeFieldBegin("payload", 4, (byte) 11);
                protocol.writeBinary(m.payload);
            }
            if (m.clientType != null) {
                protocol.writeFieldBegin("client_type", 5, (byte) 8);
                protocol.writeI32(m.clientType.value);
            }
            if (m.messageType != null) {
                protocol.writeFieldBegin("message_type", 6, (byte) 6);
                protocol.writeI16(m.messageType);
            }
            if (m.sdkKey != null) {
                protocol.writeFieldBegin("sdk_key", 7, (byte) 11);
                protocol.writeString(m.sdkKey);
            }
            if (m.sessionId != null) {
                protocol.writeFieldBegin("session_id", 8, (byte) 11);
                protocol.writeString(m.sessionId);
            }
            if (m.sampleRate != null) {
                protocol.writeFieldBegin("sample_rate", 9, (byte) 4);
                protocol.writeDouble(m.sampleRate);
            }
            protocol.writeByte((byte) 0);
        }
    }
}
