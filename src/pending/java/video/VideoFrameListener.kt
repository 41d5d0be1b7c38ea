package video

/** Told about each frame a video sink processes, renders first or drops. */
interface VideoFrameListener {
    fun onFrameProcessed()

    fun onFirstFrameRendered()

    fun onFrameDropped()
}
