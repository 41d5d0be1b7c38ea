package network

/** The callbacks of one SDK request (a crash report, the surveys or announcements fetch). */
interface CarouselFragment : RequestCallbacks
