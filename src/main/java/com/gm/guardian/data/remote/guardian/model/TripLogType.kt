/*
 * Kinds of trip log entry, used for TripLog's required type field.
 */
package com.gm.guardian.data.remote.guardian.model

enum class TripLogType {
    START,
    END,
    INCIDENT
}
