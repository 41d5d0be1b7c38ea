package com.gm.guardian.data.local

/**
 * The kind of adviser call: SOS and emergency calls, roadside, the blue button (BB), the
 * mobile crash response (MCR), and the lapsed/stolen and NCF calls the call screen tracks.
 */
enum class CallType {
    SOS,
    MCR,
    ROADSIDE,
    BB,
    EMERGENCY,
    ROAD_SIDE,
    LAPSED_STOLEN,
    NCF
}
