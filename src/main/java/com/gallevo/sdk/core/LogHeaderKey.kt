package com.gallevo.sdk.core

/** The fields of an uploaded log file's header, by their JSON key. */
enum class LogHeaderKey(val key: String) {
    BUILD_VERSION("build_version"),
    DEVICE_VERSION("device_version"),
    DEVICE_TYPE("device_type"),
    INSTALLATION_ID("installation_id"),
    PACKAGE_NAME("package_name"),
    APPLICATION_ID("application_id"),
    USER_ID("user_id"),
    APP_VERSION("app_version"),
    DRIVER_ID("driver_id"),
    FILE_START_TIMESTAMP("file_start_timestamp"),
    FILE_END_TIMESTAMP("file_end_timestamp"),
    LEVEL("level"),
    UPLOADED_BY("uploaded_by"),
    LOG_VERSION("log_version"),
}
