/*
 * Enumerates two roadside partner values, one of them MOCK.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

enum class RoadsidePartner {
    ALLSTATE,
    MOCK
}
