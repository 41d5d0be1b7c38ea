/*
 * Function object that passes a tag and nullable message to logdIfDebug.
 */
package adviser

import com.gm.guardian.util.logdIfDebug

object LogdIfDebugRefA : (String, String?) -> Unit {
    override fun invoke(tag: String, message: String?) = logdIfDebug(tag, message)
}
