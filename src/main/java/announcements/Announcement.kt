package announcements

import buffers.RecordData

/** A stored record of the SDK whose data carries the user steps gathered with it. */
class Announcement {
    var data: RecordData = RecordData(0)
}
