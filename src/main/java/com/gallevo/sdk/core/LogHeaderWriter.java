/*
 * Writes a client-info header to a writer as a single line of JSON, then stores on the ClientInfo
 * a byte count derived from that line.
 */
package com.gallevo.sdk.core;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

import app.widget.CommonUtils;

final class LogHeaderWriter implements Writable {
    final ClientInfo logHeader;

    public LogHeaderWriter(ClientInfo logHeader) {
        this.logHeader = logHeader;
    }

    @Override
    public final void writeTo(Writer writer) throws IOException {
        JSONObject sdkLogJson;
        ClientInfo clientInfo = this.logHeader;
        try {
            sdkLogJson = new JSONObject();
            sdkLogJson.put(LogHeaderKey.BUILD_VERSION.getKey(), clientInfo.buildVersion);
            sdkLogJson.put(LogHeaderKey.DEVICE_VERSION.getKey(), clientInfo.deviceVersion);
            sdkLogJson.put(LogHeaderKey.DEVICE_TYPE.getKey(), clientInfo.deviceType);
            sdkLogJson.put(LogHeaderKey.INSTALLATION_ID.getKey(), clientInfo.installationId);
            sdkLogJson.put(LogHeaderKey.PACKAGE_NAME.getKey(), clientInfo.packageName);
            sdkLogJson.put(LogHeaderKey.APPLICATION_ID.getKey(), clientInfo.applicationId);
            sdkLogJson.put(LogHeaderKey.USER_ID.getKey(), clientInfo.userId);
            sdkLogJson.put(LogHeaderKey.DRIVER_ID.getKey(), clientInfo.driverId);
            sdkLogJson.put(LogHeaderKey.APP_VERSION.getKey(), clientInfo.appVersion);
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Exception occurred when trying to convert SdkLog to JSON: ");
            SdkUtils.logDebug("LogHeader", "getJson", CommonUtils.appendJsonMessage(e, sb));
            sdkLogJson = null;
        }
        // If building the JSON fails, nothing is written and sequence keeps its old value.
        if (sdkLogJson == null) {
            return;
        }
        // Newlines become spaces so the header stays on one line; character 10, a line feed, then
        // ends the line.
        String replace = sdkLogJson.toString().replace('\n', ' ');
        writer.write(replace);
        writer.write(10);
        // Stores the line's UTF-8 byte length plus 2. For example, a 100-byte JSON line sets
        // sequence to 102.
        clientInfo.sequence = replace.getBytes(kotlin.text.Charsets.UTF_8).length + 2;
    }
}
