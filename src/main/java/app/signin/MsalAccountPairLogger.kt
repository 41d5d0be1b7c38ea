/*
 * Provides a two-argument function that casts both arguments to nullable IAccount and renders each
 * one with Objects.toString. A shared instance is kept in the companion object.
 */
package app.signin

import com.microsoft.identity.client.IAccount
import java.util.Objects

class MsalAccountPairLogger(arity: Int) : Function2<Any?, Any?, Unit> {
    companion object {
        @JvmStatic
        val accountPairLogger = MsalAccountPairLogger(2)
    }

    override operator fun invoke (
        first: Any?,
        second: Any?
    ): Unit {
        // A non-null argument that is not an IAccount throws ClassCastException here.
        val account = first as IAccount?
        val account1 = second as IAccount?
        // Values are only read; nothing is written out.
        Objects.toString(account)
        Objects.toString(account1)
    }
}
