/*
 * Tells whether something is inside or outside a boundary, or UNKNOWN.
 */
package com.gm.guardian.data.local

enum class GeofenceStatus {
    INSIDE_BOUNDARIES,
    OUTSIDE_BOUNDARIES,
    UNKNOWN
}
