package com.gm.guardian.data.remote.model

/**
 * A null acceptedDate becomes 0L, so afterwards an absent date and an explicit 0 look the same.
 */
fun LegalAcceptanceResponse.toLegalAcceptance() =
    LegalAcceptance(
        id,
        versionCode,
        product,
        versionType,
        country,
        acceptedDate ?: 0L
    )
