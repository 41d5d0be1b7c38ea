package app.sorting

/** Something published in [order]; a null order comes first. */
interface DriveUpdatePublisher {
    val order: Int?
}
