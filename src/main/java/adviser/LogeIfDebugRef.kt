/*
 * Function object that passes a tag and nullable message to logeIfDebug.
 */
package adviser

import com.gm.guardian.util.logeIfDebug

object LogeIfDebugRef : (String, String?) -> Unit {
    override fun invoke(tag: String, message: String?) = logeIfDebug(tag, message)
}
