package anr

public class ThreadBlockBuilder {
  public val threadBlockBuilder = StringBuilder()

  // A blank line ends a thread block: emit what was collected and start over
  public suspend fun SequenceScope<String>.emit(line: String) {
    if (line.isBlank()) {
      val value = threadBlockBuilder.toString()
      yield(value)
      // The buffer is reset after yielding, so back-to-back blank lines yield empty blocks.
      threadBlockBuilder.setLength(0)
    }
  }
}
