package anr

// generates pairs of (formatted frame, source location) from a thread block
public class StackFrameParser(
  private val stackTrace: ThreadBlockParser
) {
  public suspend fun SequenceScope<Pair<String, String?>>.parse() {
    // 2 space-indented `at <ns>.<fun>(<src>)` frame
    val matcher = " {2}at (.*\\((.*)\\))".toPattern().matcher(stackTrace.threadBlock)
    // A thrown exception stops parsing, but frames already yielded are kept.
    try {
      while (matcher.find()) {
        // For example, `  at a.b(C.kt:3)` gives ("\t at a.b(C.kt:3)\n", "C.kt:3").
        val head = "\t at %s\n".format(matcher.group(1))
        val body = matcher.group(2)
        yield(head to body)
      }
    } catch (_: Throwable) {
    }
  }
}
