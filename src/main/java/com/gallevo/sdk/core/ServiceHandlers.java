package com.gallevo.sdk.core;

/** Builders of the SDK's config structs. */
public final class ServiceHandlers {
    /** Four values read by position into a DataTypeUploadConfig or TripClassificationRule. */
    public static final class ServiceHandler {
        public Object primaryValue;
        public Object secondaryValue;
        public Object tertiaryValue;
        public Object helper;
    }
}
