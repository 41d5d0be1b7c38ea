/*
 * Writes one SdkLogEntry as a single newline-terminated JSON line.
 */
package com.gallevo.sdk.core;

import java.io.IOException;
import java.io.Writer;

final class PayloadWriter implements Writable {
    final SdkLogEntry source;

    public PayloadWriter(SdkLogEntry source) {
        this.source = source;
    }

    @Override public final void writeTo(Writer writer) throws IOException {
        SdkLogEntry entry = this.source;
        // The JSON is built by toJson only when it is not yet cached; if it is still null
        // afterwards, nothing is written, not even the newline.
        if (entry.json == null) {
            entry.toJson();
        }

        String logLine = entry.json;

        if (logLine != null) {
            writer.write(logLine);
            writer.write('\n');
        }
    }
}
