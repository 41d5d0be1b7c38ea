package et

/** A key into the session store: the session [id] and the kind of entry. */
data class SessionStoreKey(val id: String, val kind: Int)
