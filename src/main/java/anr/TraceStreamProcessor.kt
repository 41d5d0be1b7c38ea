package anr

import java.io.InputStream

// Reads a thread dump and feeds its lines to the thread block builder
public class TraceStreamProcessor(
  private val input: InputStream,
  private val threadBuilder: ThreadBlockBuilder
) {
  public suspend fun SequenceScope<String>.process() {
    // Lines are read lazily and pause at each yield. use closes the reader when the pipeline
    // finishes or throws.
    input.bufferedReader().use { reader ->
      reader.lineSequence()
        .dropWhile(NonDalvikThreadsLineFilter)
        .takeWhile(NotAnrEndLineFilter)
        .filterNot(DalvikThreadsLineMatcher)
        .map(BlockCollector(threadBuilder.threadBlockBuilder))
        .forEach { line ->
          with(threadBuilder) { emit(line) }
        }
    }
  }
}
