package bugs

/** One caption cue of a recorded video: its id and text. */
class Cue(val id: String, val text: String?)
