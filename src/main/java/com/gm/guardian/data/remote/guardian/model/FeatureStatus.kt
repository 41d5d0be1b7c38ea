/*
 * One active state and four inactive variants; their ordinals follow declaration order.
 */
package com.gm.guardian.data.remote.guardian.model

enum class FeatureStatus {
    ACTIVE,
    INACTIVE,
    INACTIVE_PERMISSIONS_DISABLED,
    INACTIVE_LOGGED_OUT,
    INACTIVE_LOGGED_OUT_MANUAL
}
