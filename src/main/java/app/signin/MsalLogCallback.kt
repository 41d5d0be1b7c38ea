/*
 * Provides one-argument callbacks in which kind picks the branch. Kind 0 reads an IAccount through
 * Objects.toString, and any other kind reads the access token and expiry of an
 * IAuthenticationResult. The companion object holds two shared instances, for kinds 1 and 0.
 */
package app.signin

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import java.util.Objects

class MsalLogCallback(private val kind: Int) : Function1<Any?, Unit> {
    companion object {
        @JvmStatic
        val resultLogger: MsalLogCallback = MsalLogCallback(1)
        @JvmStatic
        val accountLogger = MsalLogCallback(0)
    }
    override fun invoke(result: Any?) : Unit {
        // Values are only read; nothing is written out.
        if (0 == kind) {
            Objects.toString(result as IAccount?)
        } else {
            val authResult = result as IAuthenticationResult?
            authResult?.accessToken
            // Because of the safe calls, a null result skips both reads.
            authResult?.expiresOn
        }
    }
}
