/*
 * Enumerates three roadside experience kinds: WEB, IN_APP and CALL.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

enum class RoadsideExperienceType {
    WEB,
    IN_APP,
    CALL
}
