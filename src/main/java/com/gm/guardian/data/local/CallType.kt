package com.gm.guardian.data.local

/**
 * The kind of adviser call: emergency (SOS), blue button (BB), crash response (MCR), roadside,
 * nurse line (NCF) or a lapsed/stolen-vehicle call. Passed between screens as a Serializable extra.
 */
enum class CallType {
    SOS,
    BB,
    MCR,
    ROADSIDE,
    NCF,
    LAPSED_STOLEN
}
