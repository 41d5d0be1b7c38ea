// Stand-in for the Firebase instance-id request channel (firebase is not served here): reads the
// registration id out of a reply bundle; [kind] names the request it answers.
package app.rpc

import android.os.Bundle
import java.io.IOException

class ActionSwitch(@JvmField val kind: Int) {
    @Throws(IOException::class)
    fun extractResponse(bundle: Bundle?): String? {
        if (bundle == null) throw IOException("SERVICE_NOT_AVAILABLE")
        bundle.getString("error")?.let { throw IOException(it) }
        return bundle.getString("registration_id")
    }
}
