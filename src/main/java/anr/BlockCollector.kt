package anr

// Appends each line of the current thread block to the shared buffer and passes the line on
class BlockCollector(private val buffer: StringBuilder) : Function1<String, String> {
    override fun invoke(line: String): String {
        if (line.isNotBlank()) {
            buffer.append(line).append('\n')
        }
        return line
    }
}
