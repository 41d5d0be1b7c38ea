package app.sorting

/** What a Binder2 binds into; its callers use no members of it. */
interface ComponentHolder
