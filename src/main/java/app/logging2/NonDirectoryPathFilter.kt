/*
 * Path predicate that is true for anything that is not a directory, including regular files and
 * paths that don't exist. Both instances behave the same.
 */
package app.logging2

import java.nio.file.Files
import java.nio.file.Path
import kotlin.jvm.internal.Lambda

class NonDirectoryPathFilter(val kind: Int) : Lambda<Boolean>(1), (Path) -> Boolean
{
    fun isNotDirectory(p: Path): Boolean = when (kind) {
        0 -> !Files.isDirectory(p)
        else -> !Files.isDirectory(p)
    }

    override operator fun invoke(p0: Path): Boolean = isNotDirectory(p0)

    companion object {
        val INSTANCE: NonDirectoryPathFilter = NonDirectoryPathFilter(0)
        val ALT_INSTANCE: NonDirectoryPathFilter = NonDirectoryPathFilter(1)
    }
}
