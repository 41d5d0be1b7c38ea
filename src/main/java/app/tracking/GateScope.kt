package app.tracking

/** What a deferred capture trigger holds back: every interaction, or text changes only. */
enum class GateScope {
    ALL,
    TEXT_CHANGE
}
