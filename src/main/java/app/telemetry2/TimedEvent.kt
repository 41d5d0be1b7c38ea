/*
 * An immutable record of one named event: start and end times, an optional parentId and label, a
 * status code, a success flag, and string attributes.
 */
package app.telemetry2

class TimedEvent(
    name: String,
    startTimeMillis: Long,
    endTimeMillis: Long,
    parentId: Long?,
    status: Int,
    successful: Boolean,
    label: String?,
    attributes: HashMap<String, String?>,
) {
    val name: String
    val startTimeMillis: Long
    val endTimeMillis: Long
    val parentId: Long?
    val status: Int
    val successful: Boolean
    val label: String?
    val attributes: Map<String, String?>

    init {
        this.name = name
        this.startTimeMillis = startTimeMillis
        this.endTimeMillis = endTimeMillis
        this.parentId = parentId
        this.status = status
        this.successful = successful
        this.label = label
        // The caller's HashMap is stored by reference as a read-only Map, so any later changes the
        // caller makes to it show through here.
        this.attributes = attributes
    }
}
