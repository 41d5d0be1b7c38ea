// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): one frame
// of a thread or exception (also a binary image when built from the image builder).
package reportmodel

class StackFrame(
    val pc: Long?,
    val symbol: String?,
    val file: String?,
    val offset: Long?,
    val importance: Int?
) : BinaryImageEntry()
