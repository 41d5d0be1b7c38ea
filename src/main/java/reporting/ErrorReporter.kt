package reporting

import java.util.concurrent.ConcurrentHashMap

/**
 * Tags that go with the error reports made after they are set (for example the e-mail a sign-up
 * was checking); a tag set again replaces its value.
 */
object ErrorReporter {
    private val tags = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun setTag(key: String, value: String) {
        tags[key] = value
    }
}
