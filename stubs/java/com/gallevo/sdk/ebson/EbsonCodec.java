package com.gallevo.sdk.ebson;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the BSON codec library the SDK bundles under this package (not served): it writes
 * a Map as a BSON document (the published BSON layout, little-endian) into a ByteBuffer. Values may
 * be maps (embedded documents), lists (arrays), strings, booleans, integers, longs, other numbers
 * (as doubles), byte arrays (binary) and null.
 */
public enum EbsonCodec {
    /** An embedded document: a Map of field names to values. */
    EMBEDDED;

    /** The writer for this token. */
    public Writer writer() {
        return new Writer();
    }

    public static final class Writer {

        /** Writes the document at the buffer's position; the buffer must be little-endian and large enough. */
        public void writeTo(ByteBuffer buffer, Object document) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            writeDocument(buffer, (Map<?, ?>) document);
        }

        private static void writeDocument(ByteBuffer buffer, Map<?, ?> document) {
            int start = buffer.position();
            buffer.putInt(0);
            for (Map.Entry<?, ?> entry : document.entrySet()) {
                writeElement(buffer, String.valueOf(entry.getKey()), entry.getValue());
            }
            buffer.put((byte) 0);
            buffer.putInt(start, buffer.position() - start);
        }

        private static void writeElement(ByteBuffer buffer, String name, Object value) {
            if (value == null) {
                header(buffer, 0x0A, name);
            } else if (value instanceof Map) {
                header(buffer, 0x03, name);
                writeDocument(buffer, (Map<?, ?>) value);
            } else if (value instanceof List) {
                header(buffer, 0x04, name);
                int start = buffer.position();
                buffer.putInt(0);
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    writeElement(buffer, Integer.toString(i), list.get(i));
                }
                buffer.put((byte) 0);
                buffer.putInt(start, buffer.position() - start);
            } else if (value instanceof String || value instanceof Character) {
                header(buffer, 0x02, name);
                byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
                buffer.putInt(bytes.length + 1);
                buffer.put(bytes);
                buffer.put((byte) 0);
            } else if (value instanceof Boolean) {
                header(buffer, 0x08, name);
                buffer.put((byte) (((Boolean) value) ? 1 : 0));
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                header(buffer, 0x10, name);
                buffer.putInt(((Number) value).intValue());
            } else if (value instanceof Long) {
                header(buffer, 0x12, name);
                buffer.putLong((Long) value);
            } else if (value instanceof Number) {
                header(buffer, 0x01, name);
                buffer.putDouble(((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                header(buffer, 0x05, name);
                byte[] bytes = (byte[]) value;
                buffer.putInt(bytes.length);
                buffer.put((byte) 0);
                buffer.put(bytes);
            } else {
                throw new IllegalArgumentException("Cannot write " + value.getClass().getName() + " as BSON");
            }
        }

        private static void header(ByteBuffer buffer, int type, String name) {
            buffer.put((byte) type);
            buffer.put(name.getBytes(StandardCharsets.UTF_8));
            buffer.put((byte) 0);
        }
    }
}
