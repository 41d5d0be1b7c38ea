// Stand-in for the crash reporter's stack-trace trimming (Firebase Crashlytics is not served here).
// Keeps at most [maxFrames] frames: the first half and the last half of a longer trace.
package stacktrace

open class TrimmingStrategy(private val maxFrames: Int = 1024) {
    open fun trim(frames: Array<StackTraceElement>): Array<StackTraceElement> {
        if (frames.size <= maxFrames) return frames
        val head = maxFrames / 2
        return frames.copyOfRange(0, head) + frames.copyOfRange(frames.size - (maxFrames - head), frames.size)
    }
}
