package announcements

import buffers.Buffer3

/** A stored record of the SDK whose data carries the user steps gathered with it. */
class Announcement {
    var data: Buffer3 = Buffer3(0)
}
