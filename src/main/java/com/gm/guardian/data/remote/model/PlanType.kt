/*
 * Names four plan kinds as constants with no other data.
 */
package com.gm.guardian.data.remote.model

enum class PlanType {
    GUARDIAN_VINLESS,
    SS,
    VINBASED,
    VINLESS,
}
