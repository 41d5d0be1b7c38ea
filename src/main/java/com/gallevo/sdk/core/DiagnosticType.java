package com.gallevo.sdk.core;

/** The kind of an "SdkDiagnostic" debug record, sent as its diagnosticType. */
public enum DiagnosticType {
    /** An AWS client or service error met while uploading sensor data. */
    AwsExceptionInfo(0);

    public final int value;

    DiagnosticType(int value) {
        this.value = value;
    }
}
