package models

/** The state a holder hands to its stream's subscriber (no member of its own is called). */
interface StatePayload
