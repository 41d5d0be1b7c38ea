/*
 * Returns the wrapped file for any argument, ignoring the argument.
 */
package app.storage

import app.analytics.ValueTransformer
import java.io.File

class FixedFileFunction(private val file: File) : ValueTransformer {
    override fun invoke(ref: Any?): Any? {
        return file
    }
}
