package app.analytics

import java.io.File

/**
 * An operation on the analytics file [factory] names in a session directory: kind 0 creates it
 * when missing, any other kind deletes it. Gives whether the file is then as wanted.
 */
class AnalyticsFileOp(private val factory: AnalyticsFileFactory, private val kind: Int) : Transformer {
    override fun invoke(input: Any?): Any? {
        val file = factory.invoke(input) as File
        return if (kind == 0) {
            file.exists() || (file.parentFile?.mkdirs() ?: true).let { file.createNewFile() }
        } else {
            !file.exists() || file.delete()
        }
    }
}
