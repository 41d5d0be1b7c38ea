/*
 * Lists the two offer kinds, RETAIL and TRIAL, as fixed constants.
 */
package com.gm.guardian.data.remote.guardian.model

enum class OfferType {
    RETAIL,
    TRIAL
}
