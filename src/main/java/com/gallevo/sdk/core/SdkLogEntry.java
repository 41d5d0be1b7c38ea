/*
 * Holds one SDK log record: its source class, method and thread, the process, a timestamp and an
 * id. A record is built either live, from the current thread and process, or back from its JSON
 * form. toJson must be called before json is read. It fills json with a single-line string and
 * leaves it untouched when building the JSON fails.
 */
package com.gallevo.sdk.core;

import logging.LogFormat;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkLogEntry {
  public final String componentClass;
  public final String componentMethod;
  public final String componentThread;
  public final String message;
  public final int processId;
  public final long timestamp;
  public final int generatedId;

  public String json;

  public SdkLogEntry(final String message,
                     final String componentClass,
                     final String componentMethod,
                     final int generatedId) {
    // Class and method names are cut to at most 64 characters, and the message is cut to 1024
    // before whitespace is trimmed, so a 2000-character message keeps at most its first 1024
    // characters.
    this.componentClass = componentClass.substring(0, Math.min(componentClass.length(), 64));
    this.componentMethod = componentMethod.substring(0, Math.min(componentMethod.length(), 64));
    this.componentThread = Thread.currentThread().getName();
    this.message = message.substring(0, Math.min(message.length(), 1024)).trim();
    this.processId = android.os.Process.myPid();
    this.timestamp = SystemClockHolder.now();
    this.generatedId = generatedId;
  }

  /**
   * Reads each field by its key and throws JSONException if a key is missing or a number field
   * cannot be read as a number; no length limits are applied on this path.
   */
  public SdkLogEntry(final JSONObject jsonObject) throws JSONException {
    this.componentClass = jsonObject.getString(LogField.COMPONENT_CLASS.getKey());
    this.componentMethod = jsonObject.getString(LogField.COMPONENT_METHOD.getKey());
    this.componentThread = jsonObject.getString(LogField.COMPONENT_THREAD.getKey());
    this.message = jsonObject.getString(LogField.MESSAGE.getKey());
    this.processId = jsonObject.getInt(LogField.PROCESS_ID.getKey());
    this.timestamp = jsonObject.getLong(LogField.TIMESTAMP.getKey());
    this.generatedId = jsonObject.getInt(LogField.GENERATED_ID.getKey());
  }

  public final void toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put(LogField.TIMESTAMP.getKey(), timestamp);
      object.put(LogField.COMPONENT_CLASS.getKey(), componentClass);
      object.put(LogField.COMPONENT_METHOD.getKey(), componentMethod);
      object.put(LogField.COMPONENT_THREAD.getKey(), componentThread);
      object.put(LogField.PROCESS_ID.getKey(), processId);
      object.put(LogField.MESSAGE.getKey(), message);
      object.put(LogField.GENERATED_ID.getKey(), generatedId);
    } catch (JSONException e) {
      SdkUtils.logDebug("SdkLogEntry", "getJson",
          LogFormat.appendMessage(e, NetworkUtils.createLogBuilder(
              "Exception occurred when trying to convert SdkLog to JSON: ")));
      object = null;
    }

    if (object != null) {
      // Newlines are replaced with spaces so the stored string holds no newline characters.
      json = object.toString().replace('\n', ' ');
    }
  }
}
