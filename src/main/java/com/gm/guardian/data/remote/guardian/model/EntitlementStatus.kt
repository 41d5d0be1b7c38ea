/*
 * Two status constants, ENABLE and DISABLE; their ordinals follow declaration order.
 */
package com.gm.guardian.data.remote.guardian.model

enum class EntitlementStatus {
    ENABLE,
    DISABLE
}
