/*
 * Returns true when the pair's second file is null.
 */
package crash.store

import java.io.File

object IsUnpairedPredicate : (Pair<File, File?>) -> Boolean {

    override fun invoke(it: Pair<File, File?>): Boolean = it.second == null
}
