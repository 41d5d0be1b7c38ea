package app.widget

/** Marks an SDK object that takes results handed back to it (no member of its own is called). */
interface ResultCallback2
