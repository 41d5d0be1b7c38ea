package repositories

/** Where a chat screen's data comes from (no member of its own is called). */
interface DataRepository
