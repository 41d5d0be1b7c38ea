package app.home

/** What a queued home refresh does; see [homeStatusUpdateTask]. */
enum class RefreshAction {
    SELF_CHECK,
    TIMESTAMP_REFRESH
}
