package adapters

/** When an adapter lets its RecyclerView restore its saved state: always, once not empty, or not yet. */
enum class StateRestorationPolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT
}
