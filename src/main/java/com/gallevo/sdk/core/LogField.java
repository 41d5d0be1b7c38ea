/*
 * Pairs each log field constant with a fixed snake_case key string, which getKey returns
 * unchanged.
 */
package com.gallevo.sdk.core;

public enum LogField {
    COMPONENT_CLASS("component_class"),
    COMPONENT_METHOD("component_method"),
    COMPONENT_THREAD("component_thread"),
    TIMESTAMP("timestamp"),
    MESSAGE("message"),
    PROCESS_ID("process_id"),
    GENERATED_ID("generated_id"),
    UPLOAD_ID("upload_id");
    
    /**
     * Set once in the constructor and never reassigned.
     */
    private final String key;

    private LogField(String str) {
        this.key = str;
    }

    public String getKey() {
        return this.key;
    }
}
