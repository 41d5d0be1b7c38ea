package app.fetch

/** What MultiCaseLambda's codes mark: 129 flags it, 131 counts one more, 130 hands it to a block. */
class Metrics {
    var isFlagged: Boolean = false
    var count: Int = 0
}
