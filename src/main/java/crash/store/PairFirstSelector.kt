/*
 * Returns a pair's first file, dropping its nullable partner.
 */
package crash.store

import java.io.File

object PairFirstSelector : (Pair<File, File?>) -> File {

    override fun invoke(it: Pair<File, File?>): File = it.component1()
}
