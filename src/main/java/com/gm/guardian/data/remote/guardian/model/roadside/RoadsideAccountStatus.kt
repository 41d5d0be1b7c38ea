/*
 * The three states that RoadsideAccount.status can hold.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

enum class RoadsideAccountStatus {
    ACTIVE,
    CANCELLED,
    PENDING
}
