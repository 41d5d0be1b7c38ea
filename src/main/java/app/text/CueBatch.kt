package app.text

/** The subtitle cues shown from one presentation time. */
class CueBatch
