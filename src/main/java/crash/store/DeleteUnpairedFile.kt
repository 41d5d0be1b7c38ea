/*
 * Deletes a pair's first file only when no paired second file is present.
 */
package crash.store

import java.io.File

object DeleteUnpairedFile : (Pair<File, File?>) -> Unit {

    override fun invoke(it: Pair<File, File?>) {
        val file = it.component1()
        val component2 = it.component2()
        if (component2 == null) {
            file.delete()
        }
    }
}
