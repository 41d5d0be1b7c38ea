package anr

import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

class ThreadBlockParser(val threadBlock: String) {
    /**
     * Matched once on first use; with no match group(1) throws, which isMainThread catches.
     */
    val attrsMatcher: Matcher by lazy {
        Pattern
            .compile("^\"(.*)\"")
            .matcher(threadBlock)
            .also { it.find() }
    }

    /**
     * The purpose of this function is to convert a block of thread stacktrace into
     * a JSON object.
     */
    fun toJson(): JSONObject {
        val result = JSONObject()
        // Group 2 is prio and group 3 is tid. For example, "main" prio=5 tid=1 Runnable yields
        // name main, priority 5, id 1 and state Runnable.
        val threadInfoMatcher = Pattern.compile(
            "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*"
        ).matcher(threadBlock)
        // The find result is ignored. On no match group() throws inside runCatching, so the fields
        // are left out.
        threadInfoMatcher.find()

        runCatching {
            threadInfoMatcher.group(1)?.let { result.put("threadName", it) }
            threadInfoMatcher.group(3)?.toLongOrNull()?.let { result.put("threadId", it) }
            threadInfoMatcher.group(2)?.toIntOrNull()?.let { result.put("threadPriority", it) }
            threadInfoMatcher.group(4)?.let { result.put("threadState", it) }
        }

        val groupMatcher = Pattern.compile("group=\"(.*)\"")
            .matcher(threadBlock)
        // Without group= text, threadGroup is omitted.
        groupMatcher.find()

        runCatching {
            result.put("threadGroup", groupMatcher.group(1)?.let { JSONObject().put("name", it) })
        }

        return result
    }

    fun isMainThread(): Boolean {
        return attrsMatcher.runCatching {
            group(1)?.equals("main", ignoreCase = true)
                ?: false
        }.getOrDefault(false)
    }

    /**
     * Builds a thread stack trace block and returns both the (possibly truncated) built block
     * and the number of remaining lines beyond the given limit.
     */
    fun buildStackTrace(maxAllowedLines: Int = Int.MAX_VALUE, title: String? = null): Pair<String, Int> {
        var remainingLinesCount = 0
        val stacktraceBuilder = StringBuilder()
        title?.let {
            stacktraceBuilder.appendLine(it)
        }

        // every line is counted, only the ones within the limit are appended
        sequence {
            threadBlock.lineSequence().forEach { yield("$it\n" to it) }
        }.onEach { remainingLinesCount++ }
            .filter { remainingLinesCount <= maxAllowedLines }
            .forEach { (line, _) -> stacktraceBuilder.append(line) }

        // The title line isn't counted. Example: 10 lines with a limit of 4 append 4 lines and
        // return 6.
        val remainingAllowedLinesCount = (remainingLinesCount - maxAllowedLines).takeIf { it > 0 } ?: 0

        return stacktraceBuilder.toString() to remainingAllowedLinesCount
    }

    /** The stack trace block as the ANR report sends it: at most [maxAllowedLines] lines, under [exception] when given. */
    fun formatStackTrace(maxAllowedLines: Int = Int.MAX_VALUE, exception: String? = null): Pair<String, Int> =
        buildStackTrace(maxAllowedLines, exception)
}
