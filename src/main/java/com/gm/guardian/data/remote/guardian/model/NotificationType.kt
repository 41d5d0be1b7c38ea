package com.gm.guardian.data.remote.guardian.model

/** The settings whose status the app reports to the backend. */
enum class NotificationType {
    SETTINGS_LOCATION_TRACKING_STATE
}
